package com.meldano.feature.lifelog.presentation;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int onSecondarySurface0 = 2131100322;

    public static final int onSurface40 = 2131100323;

    public static final int secondarySurface50 = 2131100336;

    public static final int surface = 2131100341;

    public static final int text_color_camera_switch_button = 2131100353;

    private color() {
    }
  }

  public static final class drawable {
    public static final int calibration_guide = 2131230856;

    public static final int bg_camera_item = 2131230844;

    public static final int bg_camera_switch = 2131230845;

    public static final int bg_camera_switch_button = 2131230846;

    public static final int bg_food_shot_area = 2131230847;

    public static final int ic_24_album = 2131231048;

    public static final int ic_24_edit = 2131231098;

    public static final int img_badge = 2131231275;

    public static final int img_bubble_left = 2131231276;

    public static final int img_bubble_right = 2131231277;

    public static final int img_48_food_warn = 2131231242;

    public static final int img_96_drryan = 2131231266;

    public static final int lifelog_ic_arrow_down_16 = 2131231336;

    public static final int loading_indicator = 2131231337;

    private drawable() {
    }
  }

  public static final class id {
    public static final int bottom_container = 2131361895;

    public static final int icon_bar = 2131362219;

    public static final int iv_crop = 2131362235;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_crop_image = 2131558428;

    private layout() {
    }
  }

  public static final class raw {
    public static final int start_speech = 2131820569;

    private raw() {
    }
  }
}
