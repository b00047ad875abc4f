package com.shizhefei.view.coolrefreshview;

public final class R {
    public static final class layout {

        public static final int coolrecyclerview_testhead = 2131427379;
        public static final int coolrefreshview_defaultheader = 2131427380;
    }

    public static final class id {

        public static final int coolrecyclerview_testhead_text1_textView = 2131296324;
        public static final int coolrecyclerview_testhead_text2_textView = 2131296325;
        public static final int coolrefresh_defaultheader_imageView = 2131296326;
        public static final int coolrefresh_defaultheader_progress_imageView = 2131296327;
        public static final int coolrefresh_defaultheader_textView = 2131296328;
    }

    public static final class drawable {

        public static final int coolrefreshview_down = 2131230838;
    }

    public static final class string {

        public static final int coolrefreshview_complete = 2131624000;
        public static final int coolrefreshview_pull_down_to_refresh = 2131624001;
        public static final int coolrefreshview_refreshing = 2131624002;
        public static final int coolrefreshview_release_to_refresh = 2131624003;
    }
}
