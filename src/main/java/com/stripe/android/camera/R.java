package com.stripe.android.camera;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int stripeBackgroundColor = 2130970029;
        public static final int stripeBorderDrawable = 2130970030;
        public static final int stripeViewFinderType = 2130970042;

        private attr() {
        }
    }

    public static final class color {
        public static final int stripeNotFoundBackground = 2131100980;

        private color() {
        }
    }

    public static final class dimen {
        public static final int stripeViewFinderHorizontalBias = 2131166844;
        public static final int stripeViewFinderMargin = 2131166845;
        public static final int stripeViewFinderVerticalBias = 2131166846;

        private dimen() {
        }
    }

    public static final class id {
        public static final int creditCard = 2131362598;
        public static final int fill = 2131362832;
        public static final int id = 2131362924;
        public static final int passport = 2131364005;

        private id() {
        }
    }

    public static final class string {
        public static final int stripe_camera_permission_denied_cancel = 2131953768;
        public static final int stripe_camera_permission_denied_message = 2131953769;
        public static final int stripe_camera_permission_denied_ok = 2131953770;
        public static final int stripe_error_camera_access = 2131953806;
        public static final int stripe_error_camera_acknowledge_button = 2131953807;
        public static final int stripe_error_camera_open = 2131953808;
        public static final int stripe_error_camera_title = 2131953809;
        public static final int stripe_error_camera_unsupported = 2131953810;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] StripeCameraView;
        public static final int StripeCameraView_stripeBorderDrawable = 0;
        public static final int StripeCameraView_stripeViewFinderType = 1;
        public static final int[] StripeViewFinderBackground;
        public static final int StripeViewFinderBackground_stripeBackgroundColor = 0;

        static {
            StripeCameraView = new int[]{2130970030, 2130970042};
            StripeViewFinderBackground = new int[]{2130970029};
        }

        private styleable() {
        }
    }
}
