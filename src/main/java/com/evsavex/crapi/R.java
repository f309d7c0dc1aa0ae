package com.evsavex.crapi;

public final class R
{

    private R() { }

    public static final class color
    {
        public static int background = 0x7f050024;
        public static int highlight1 = 0x7f050070;
        public static int highlight2 = 0x7f050071;
        public static int highlight3 = 0x7f050072;
        public static int ic_launcher_background = 0x7f050076;
        public static int text = 0x7f0503c6;
        public static int text_error = 0x7f0503c7;
        public static int text_hover = 0x7f0503c8;
        private color() {}
    }

    public static final class dimen
    {
        public static int button_padding_vertical = 0x7f060052;
        public static int logo_width_percent = 0x7f0600a0;
        public static int progress_width_percent = 0x7f060401;
        public static int spacing_large = 0x7f060402;
        public static int spacing_medium = 0x7f060403;
        public static int spacing_small = 0x7f060404;
        public static int text_large = 0x7f060405;
        public static int text_large_max = 0x7f060406;
        public static int text_large_min = 0x7f060407;
        public static int text_medium = 0x7f060408;
        public static int text_medium_max = 0x7f060409;
        public static int text_medium_min = 0x7f06040a;
        public static int text_small = 0x7f06040b;
        public static int text_small_max = 0x7f06040c;
        public static int text_small_min = 0x7f06040d;
        private dimen() {}
    }

    public static final class drawable
    {
        public static int bubble = 0x7f070082;
        public static int chibi_hime = 0x7f070083;
        public static int close = 0x7f070084;
        public static int crown_icon = 0x7f070096;
        public static int ic_launcher_foreground = 0x7f0700ad;
        public static int logo = 0x7f0700b7;
        public static int settings = 0x7f070101;
        public static int star = 0x7f070102;
        public static int tall_hime = 0x7f070103;
        public static int zag = 0x7f070108;
        public static int zig = 0x7f070109;
        private drawable() {}
    }

    public static final class id
    {
        public static int alertDialog = 0x7f08004b;
        public static int bottomImage = 0x7f080068;
        public static int closeButton = 0x7f080082;
        public static int delete_account_menu = 0x7f08009b;
        public static int errorText = 0x7f0800c2;
        public static int gvImage = 0x7f0800e0;
        public static int headerButtons = 0x7f0800e1;
        public static int leftImages = 0x7f080100;
        public static int loginButton = 0x7f080109;
        public static int logoImage = 0x7f08010a;
        public static int logoutButton = 0x7f08010b;
        public static int logout_menu = 0x7f08010c;
        public static int messageText = 0x7f080128;
        public static int okButton = 0x7f08015f;
        public static int progressBar = 0x7f080185;
        public static int registerButton = 0x7f08018c;
        public static int rightContent = 0x7f080191;
        public static int settingsButton = 0x7f0801ae;
        public static int text1 = 0x7f0801e7;
        public static int text2 = 0x7f0801e8;
        public static int text3 = 0x7f0801e9;
        public static int upgradeButton = 0x7f080211;
        public static int upsellButton = 0x7f080212;
        private id() {}
    }

    public static final class layout
    {
        public static int activity_craction = 0x7f0b001c;
        public static int activity_crgame = 0x7f0b001d;
        public static int activity_crlaunch = 0x7f0b001e;
        public static int activity_crlogin = 0x7f0b001f;
        public static int activity_crupgrade = 0x7f0b0020;
        public static int activity_crupsell = 0x7f0b0021;
        public static int alert_dialog = 0x7f0b0022;
        private layout() {}
    }

    public static final class menu
    {
        public static int settings_menu = 0x7f0d0000;
        private menu() {}
    }

    public static final class mipmap
    {
        public static int ic_launcher = 0x7f0e0004;
        public static int ic_launcher_round = 0x7f0e0006;
        private mipmap() {}
    }

    public static final class string
    {
        public static int app_desc = 0x7f110023;
        public static int app_name = 0x7f110024;
        public static int close_button_desc = 0x7f110037;
        public static int delete_account_menu = 0x7f11004c;
        public static int error_get_benefits = 0x7f11004f;
        public static int error_get_token = 0x7f110050;
        public static int error_ok_button = 0x7f110052;
        public static int error_purchase = 0x7f110053;
        public static int error_retry_support = 0x7f110054;
        public static int error_upgrade = 0x7f110055;
        public static int login_button1 = 0x7f110065;
        public static int login_button2 = 0x7f110066;
        public static int login_text1 = 0x7f110067;
        public static int login_text2 = 0x7f110068;
        public static int logout_menu = 0x7f110069;
        public static int no_internet_text = 0x7f1100d3;
        public static int settings_button_desc = 0x7f1100e0;
        public static int subscription_text = 0x7f1100e4;
        public static int upgrade_button1 = 0x7f1100e7;
        public static int upgrade_text1 = 0x7f1100e8;
        public static int upgrade_text2 = 0x7f1100e9;
        public static int upsell_button1 = 0x7f1100ea;
        public static int upsell_text1 = 0x7f1100eb;
        public static int upsell_text2 = 0x7f1100ec;
        private string() {}
    }

    public static final class style
    {
        public static int AppTheme = 0x7f12000b;
        public static int CrButton = 0x7f120126;
        public static int CrButton1 = 0x7f120127;
        public static int CrButton2 = 0x7f120128;
        public static int CrButton3 = 0x7f120129;
        public static int CrImageButton = 0x7f12012a;
        public static int CrProgressBar = 0x7f12012b;
        private style() {}
    }

    public static final class xml
    {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140002;
        private xml() {}
    }
}
