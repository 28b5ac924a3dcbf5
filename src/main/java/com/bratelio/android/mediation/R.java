package com.bratelio.android.mediation;

/**
 * Wrapper class for the resource ids in this project.
 */
public final class R {

    private R() {
        // Prevents instantiation.
    }

    /** Drawable resources */
    public static final class drawable {
        public static final int interstitialview_btn_close = 0x7f060138;

        private drawable() { }
    }

    /** Layout resources */
    public static final class layout {
        public static final int interstitialview = 2131296297;

        private layout() { }
    }

    /** String resources */
    public static final class string {
        public static final int app_name = 2131492904;
        public static final int common_google_play_services_unknown_issue = 2131492912;

        private string() { }
    }

    /** Integer resources */
    public static final class integer {
        public static final int google_play_services_version = 2131230725;

        private integer() { }
    }

    /** Attributes */
    public static final class attr {
        public static final int adSize = 2130837538;
        public static final int adSizes = 2130837539;
        public static final int adUnitId = 2130837540;

        private attr() { }
    }

    public static final class id {
        public static final int btn_close = 2131165224;
        public static final int coverimage = 2131165238;

        private id() { }
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131558665;

        private style() { }
    }


    public static final class styleable {
        private styleable() { } 

        public static final int[] AdsAttrs = { 
                R.attr.adSize,
                R.attr.adSizes, 
                R.attr.adUnitId
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;
    }
    
    public static final class anim {

        public static final int in_from_bottom = 2130771981;
        public static final int activity_stay = 2130771980;
        public static final int out_to_bottom = 2130771982;

        private anim() { }
    }
}
