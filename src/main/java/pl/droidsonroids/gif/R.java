package pl.droidsonroids.gif;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        /**
         * Attribute name is {@code freezesAnimation}.
         */
        public static final int freezesAnimation = 2130903431;

        /**
         * Attribute name is {@code loopCount}.
         */
        public static final int loopCount = 2130903696;

        /**
         * Attribute name is {@code gifSource}.
         */
        public static final int gifSource = 2130903434;

        /**
         * Attribute name is {@code isOpaque}.
         */
        public static final int isOpaque = 2130903478;
    }

    public static final class styleable {

        private styleable() {
        }

        /**
         * Attributes for {@code GifTextureView}.
         *
         * @see attr#gifSource
         * @see attr#isOpaque
         */
        public static final int[] GifTextureView = {
                attr.gifSource,
                attr.isOpaque
        };

        /**
         * Index of {@link attr#gifSource} in {@link #GifTextureView}.
         */
        public static final int GifTextureView_gifSource = 0;

        /**
         * Index of {@link attr#isOpaque} in {@link #GifTextureView}.
         */
        public static final int GifTextureView_isOpaque = 1;

        /**
         * Attributes for {@code GifView}.
         *
         * @see attr#freezesAnimation
         * @see attr#loopCount
         */
        public static final int[] GifView = {
                attr.freezesAnimation,
                attr.loopCount
        };

        /**
         * Index of {@link attr#freezesAnimation} in {@link #GifView}.
         */
        public static final int GifView_freezesAnimation = 0;

        /**
         * Index of {@link attr#loopCount} in {@link #GifView}.
         */
        public static final int GifView_loopCount = 1;
    }
}
