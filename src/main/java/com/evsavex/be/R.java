package com.evsavex.be;

/** Wrapper for resource IDs.
  */
public final class R
{
    private R() {}

    public static final class color
    {
        private color() {}
		
		public static int ErrorTextColor = 0x7f050000;
		public static int InfoTextColor = 0x7f050001;
		public static int LayoutActiveTextColor = 0x7f050002;
		public static int LayoutBackgroundColor = 0x7f050003;
		public static int LayoutTextColor = 0x7f050004;
		public static int ProgressBarBackgroundColor = 0x7f050005;
		public static int ProgressBarProgressColor = 0x7f050006;
    }

    public static final class drawable
    {
        private drawable() {}
		
		public static int ic_launcher_background = 0x7f0700ae;
		public static int ic_launcher_foreground = 0x7f0700af;
		public static int dl_progress_bar = 0x7f07009e;
    }

    public static final class id
    {
        private id() {}

        public static int infoText = 0x7f0800f6;
        public static int layout = 0x7f0800fe;
        public static int progressBar = 0x7f080185;
        public static int progressText = 0x7f080186;
        public static int titleText = 0x7f0801fb;
    }

	public static final class layout
    {
        private layout() {}

        public static int dl_activity = 0x7f0b0033;
	}
	
    public static final class string
    {
        private string() {}

		public static int android_rate_popup1_btn1 = 0x7f11001b;
		public static int android_rate_popup1_btn2 = 0x7f11001c;
		public static int android_rate_popup1_btn3 = 0x7f11001d;
		public static int android_rate_popup1_btn4 = 0x7f11001e;
		public static int android_rate_popup1_cancel = 0x7f11001f;
		public static int android_rate_popup1_title = 0x7f110020;
		public static int android_rate_popup2_title = 0x7f110021;
		public static int app_name = 0x7f110024;
		public static int cancel_msg = 0x7f110032;
		public static int complete_msg = 0x7f11004a;
		public static int copy_msg = 0x7f11004b;
		public static int download_msg = 0x7f11004d;
		public static int exit_no = 0x7f110056;
		public static int exit_title = 0x7f110057;		
		public static int exit_yes = 0x7f110058;
		public static int fail_msg = 0x7f11005c;
		public static int install_msg = 0x7f11005f;
		public static int ios_rate_popup_cancel = 0x7f110060;
		public static int ios_rate_popup_later = 0x7f110061;
		public static int ios_rate_popup_rate = 0x7f110062;
		public static int ios_rate_popup_title = 0x7f110063;
		public static int network_off_msg = 0x7f1100d5;
		public static int network_on_msg = 0x7f1100d6;
		public static int pending_msg = 0x7f1100dd;
		public static int progress_value = 0x7f1100df;
		public static int transfer_msg = 0x7f1100e9;
		public static int unknown_msg = 0x7f1100ea;
		public static int wifi_msg = 0x7f1100f1;	
    }

    public static final class style
    {
        private style() {}
	
		public static int AppTheme = 0x7f12000b;        
		public static int LayoutStyle = 0x7f12012c;
		public static int ProgressBarStyle = 0x7f120155;
		public static int TextViewStyle = 0x7f120258;
    }
	
	public static final class mipmap
    {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0004;
        public static int ic_launcher_round = 0x7f0e0006;
	}	
}
