package com.prirelor.oneoften;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int fadeout = 0x7f01001c;

    public static final int slide_down = 0x7f01002b;

    public static final int slide_up = 0x7f01002c;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int green = 0x7f05005c;

    public static final int purple_200 = 0x7f0502d9;

    public static final int purple_500 = 0x7f0502da;

    public static final int purple_700 = 0x7f0502db;

    public static final int red = 0x7f0502dc;

    public static final int teal_200 = 0x7f0502e9;

    public static final int teal_700 = 0x7f0502ea;

    public static final int white = 0x7f0502ed;
  }

  public static final class drawable {
    private drawable() {}

    public static final int baseline_videocam_24 = 0x7f07007a;

    public static final int contact = 0x7f070083;

    public static final int ic_launcher_background = 0x7f07008d;

    public static final int ic_launcher_foreground = 0x7f07008e;

    public static final int icon = 0x7f070097;

    public static final int info = 0x7f070098;

    public static final int share = 0x7f0700e0;
  }

  public static final class id {
    private id() {}

    public static final int banner_container = 0x7f080058;

    public static final int btnContact = 0x7f080064;

    public static final int btnEight = 0x7f080065;

    public static final int btnFive = 0x7f080066;

    public static final int btnFour = 0x7f080067;

    public static final int btnInfo = 0x7f080068;

    public static final int btnNine = 0x7f080069;

    public static final int btnNo = 0x7f08006a;

    public static final int btnOk = 0x7f08006b;

    public static final int btnOne = 0x7f08006c;

    public static final int btnSeven = 0x7f08006d;

    public static final int btnSix = 0x7f08006e;

    public static final int btnTen = 0x7f08006f;

    public static final int btnThree = 0x7f080070;

    public static final int btnTwo = 0x7f080071;

    public static final int btnWithdraw = 0x7f080072;

    public static final int button1 = 0x7f080073;

    public static final int contact = 0x7f08008f;

    public static final int edit_text = 0x7f0800c0;

    public static final int filledTextField = 0x7f0800d0;

    public static final int imageView = 0x7f0800f1;

    public static final int imgVideo = 0x7f0800f2;

    public static final int info = 0x7f0800f6;

    public static final int lneFirst = 0x7f080107;

    public static final int lnrButtons = 0x7f080108;

    public static final int lnrTotalAmount = 0x7f080109;

    public static final int share = 0x7f08019f;

    public static final int txtCongrats = 0x7f0801f5;

    public static final int txtContact = 0x7f0801f6;

    public static final int txtInfo = 0x7f0801f7;

    public static final int txtTimer = 0x7f0801f8;

    public static final int txtTotalCount = 0x7f0801f9;

    public static final int txtTotalPointsPayment = 0x7f0801fa;

    public static final int txtVideo = 0x7f0801fb;

    public static final int txtWithdraw = 0x7f0801fc;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int activity_payment = 0x7f0b001d;

    public static final int activity_splash_screen = 0x7f0b001e;

    public static final int dialog_contact = 0x7f0b002f;

    public static final int dialog_info = 0x7f0b0030;

    public static final int dialog_video = 0x7f0b0031;

    public static final int dialog_withdraw = 0x7f0b0032;
  }

  public static final class menu {
    private menu() {}

    public static final int menu = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_background = 0x7f0e0001;

    public static final int ic_launcher_foreground = 0x7f0e0002;

    public static final int ic_launcher_monochrome = 0x7f0e0003;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f10001c;
  }

  public static final class style {
    private style() {}

    public static final int DialogAnimation = 0x7f11011c;

    public static final int Theme_1Of10 = 0x7f110208;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;
  }
}
