// Stand-in for Forge's InputEvent: raw key and mouse button input from the window.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
        private final int key;
        private final int action;

        /**
         * Takes only key and action, while Forge's KeyInputEvent also carries the scan code and
         * modifier flags.
         */
        public KeyInputEvent(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }

    public static class MouseInputEvent extends InputEvent {
        private final int button;
        private final int action;

        public MouseInputEvent(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getButton() {
            return button;
        }

        public int getAction() {
            return action;
        }
    }
}
