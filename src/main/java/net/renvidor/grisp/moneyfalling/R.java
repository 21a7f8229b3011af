package net.renvidor.grisp.moneyfalling;

public final class R {
    public static final class anim {
        public static final int left_in=0x7f040000;
        public static final int left_out=0x7f040001;
        public static final int right_in=0x7f040002;
        public static final int right_out=0x7f040003;
    }
    public static final class array {
        public static final int list_choose=0x7f060004;
        public static final int number_entries=0x7f060000;
        public static final int number_values=0x7f060001;
        public static final int speed_entries=0x7f060002;
        public static final int speed_values=0x7f060003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int text_size=0x7f070000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int page_indicator_focused=0x7f020003;
        public static final int page_indicator_unfocused=0x7f020004;
    }
    public static final class id {
        public static final int ad=0x7f0a0002;
        public static final int adlayout=0x7f0a0000;
        public static final int adview=0x7f0a0003;
        public static final int admobview=0x7f0a000b;
        public static final int buttons=0x7f0a0012;
        public static final int gridView1=0x7f0a0001;
        public static final int guang=0x7f0a0007;
        public static final int imageSwitcher1=0x7f0a0010;
        public static final int imageView1=0x7f0a0004;
        public static final int imgShow=0x7f0a0006;
        public static final int item_text=0x7f0a0005;
        public static final int linearLayout=0x7f0a000d;
        public static final int main_layout=0x7f0a000c;
        public static final int picimg=0x7f0a000f;
        public static final int pref_current_txt=0x7f0a000e;
        public static final int reset=0x7f0a000a;
        public static final int set=0x7f0a0009;
        public static final int shezhi=0x7f0a0008;
        public static final int viewGroup=0x7f0a0011;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int ads=0x7f030001;
        public static final int choose=0x7f030002;
        public static final int item=0x7f030003;
        public static final int list_item=0x7f030004;
        public static final int localpoto=0x7f030005;
        public static final int main=0x7f030006;
        public static final int myexit=0x7f030007;
        public static final int net_style=0x7f030008;
        public static final int show_photo=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f080001;
        public static final int back_summary=0x7f080014;
        public static final int back_title=0x7f080013;
        public static final int btn_more=0x7f080018;
        public static final int btn_rate=0x7f08001d;
        public static final int btn_rate_quit=0x7f08001c;
        public static final int btn_reset=0x7f080017;
        public static final int btn_set=0x7f080016;
        public static final int description=0x7f080002;
        public static final int hello=0x7f080000;
        public static final int inputText=0x7f08000b;
        public static final int inputText_dig=0x7f08000e;
        public static final int inputText_input=0x7f08000d;
        public static final int inputText_title=0x7f08000c;
        public static final int leafCount=0x7f080005;
        public static final int leafSpeed=0x7f080008;
        public static final int more_summary=0x7f080010;
        public static final int no_images=0x7f08001f;
        public static final int notice=0x7f080022;
        public static final int reset=0x7f080015;
        public static final int set_success=0x7f08001e;
        public static final int settings=0x7f080004;
        public static final int settings_leafCount=0x7f080006;
        public static final int settings_leafCount_summary=0x7f080007;
        public static final int settings_leafSpeed=0x7f080009;
        public static final int settings_leafSpeed_summary=0x7f08000a;
        public static final int share_summary=0x7f080012;
        public static final int text_more=0x7f08000f;
        public static final int text_share=0x7f080011;
        public static final int txt_firstimage_reached=0x7f080024;
        public static final int txt_lastimage_reached=0x7f080023;
        public static final int txt_no=0x7f080021;
        public static final int txt_quit_body=0x7f08001a;
        public static final int txt_quit_title=0x7f080019;
        public static final int txt_rate=0x7f08001b;
        public static final int txt_yes=0x7f080020;
        public static final int wallpaper_settings=0x7f080003;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f050000;
        public static final int settings=0x7f050001;
    }
}
