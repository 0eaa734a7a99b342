// Stand-in for NMS 1.12's chat component (stubs/): ChatSerializer.a keeps the JSON text of the component.
package net.minecraft.server.v1_12_R1;

public interface IChatBaseComponent {

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent() {
                @Override
                public String toString() { return json; }
            };
        }
    }
}
