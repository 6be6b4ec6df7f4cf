package com.cyvodex.premium.ui;

public final class R {
	private R() {}

	public static final class attr {
		public static int attrSlot1;
		public static int attrSlot2;

		static {
			int first = 2130969818;
			attrSlot1 = first;
			attrSlot2 = 2130970051;
		}

		private attr() {}
	}

	public static final class color {
		public static int colorSlot1;
		public static int colorSlot2;
		public static int colorSlot3;
		public static int colorSlot4;
		public static int colorSlot5;
		public static int colorSlot6;
		public static int colorSlot7;

		static {
			int first = 2131099689;
			colorSlot1 = first;
			colorSlot2 = 2131100639;
			colorSlot3 = 2131100640;
			colorSlot4 = 2131100685;
			colorSlot5 = 2131100686;
			colorSlot6 = 2131100687;
			colorSlot7 = 2131100708;
		}

		private color() {}
	}

	public static final class dimen {
		public static int dimenSlot1;
		public static int dimenSlot2;
		public static int dimenSlot3;
		public static int dimenSlot4;
		public static int dimenSlot5;
		public static int dimenSlot6;
		public static int dimenSlot7;
		public static int dimenSlot8;
		public static int dimenSlot9;
		public static int dimenSlot10;
		public static int dimenSlot11;

		static {
			int first = 2131166210;
			dimenSlot1 = first;
			dimenSlot2 = 2131166211;
			dimenSlot3 = 2131166212;
			dimenSlot4 = 2131166213;
			dimenSlot5 = 2131166214;
			dimenSlot6 = 2131166223;
			dimenSlot7 = 2131166224;
			dimenSlot8 = 2131166225;
			dimenSlot9 = 2131166226;
			dimenSlot10 = 2131166227;
			dimenSlot11 = 2131166228;
		}

		private dimen() {}
	}

	public static final class drawable {
		public static int drawableSlot1;
		public static int drawableSlot2;
		public static int drawableSlot3;
		public static int drawableSlot4;
		public static int drawableSlot5;
		public static int drawableSlot6;
		public static int drawableSlot7;
		public static int drawableSlot8;
		public static int drawableSlot9;
		public static int drawableSlot10;
		public static int drawableSlot11;
		public static int drawableSlot12;
		public static int drawableSlot13;
		public static int drawableSlot14;
		public static int drawableSlot15;
		public static int drawableSlot16;
		public static int drawableSlot17;
		public static int drawableSlot18;

		static {
			int first = 2131231373;
			drawableSlot1 = first;
			drawableSlot2 = 2131231374;
			drawableSlot3 = 2131231643;
			drawableSlot4 = 2131231675;
			drawableSlot5 = 2131231680;
			drawableSlot6 = 2131231681;
			drawableSlot7 = 2131231705;
			drawableSlot8 = 2131231706;
			drawableSlot9 = 2131231750;
			drawableSlot10 = 2131231751;
			drawableSlot11 = 2131231752;
			drawableSlot12 = 2131231753;
			drawableSlot13 = 2131231754;
			drawableSlot14 = 2131231755;
			drawableSlot15 = 2131231756;
			drawableSlot16 = 2131231757;
			drawableSlot17 = 2131231841;
			drawableSlot18 = 2131231964;
		}

		private drawable() {}
	}

	public static final class font {
		public static int fontSlot1;
		public static int fontSlot2;
		public static int fontSlot3;
		public static int fontSlot4;
		public static int fontSlot5;
		public static int fontSlot6;
		public static int fontSlot7;
		public static int fontSlot8;

		static {
			int first = 2131296256;
			fontSlot1 = first;
			fontSlot2 = 2131296257;
			fontSlot3 = 2131296258;
			fontSlot4 = 2131296259;
			fontSlot5 = 2131296260;
			fontSlot6 = 2131296261;
			fontSlot7 = 2131296262;
			fontSlot8 = 2131296264;
		}

		private font() {}
	}

	public static final class id {
		public static int idSlot1;
		public static int idSlot2;
		public static int idSlot3;
		public static int idSlot4;
		public static int idSlot5;
		public static int idSlot6;
		public static int idSlot7;
		public static int idSlot8;
		public static int idSlot9;
		public static int idSlot10;
		public static int idSlot11;
		public static int idSlot12;
		public static int idSlot13;
		public static int idSlot14;
		public static int idSlot15;
		public static int idSlot16;
		public static int idSlot17;
		public static int idSlot18;
		public static int idSlot19;
		public static int idSlot20;
		public static int idSlot21;
		public static int idSlot22;
		public static int idSlot23;
		public static int idSlot24;
		public static int idSlot25;
		public static int idSlot26;
		public static int idSlot27;
		public static int idSlot28;
		public static int idSlot29;
		public static int idSlot30;
		public static int idSlot31;
		public static int idSlot32;
		public static int idSlot33;
		public static int idSlot34;
		public static int idSlot35;
		public static int idSlot36;
		public static int idSlot37;
		public static int idSlot38;
		public static int idSlot39;
		public static int idSlot40;
		public static int idSlot41;
		public static int idSlot42;
		public static int idSlot43;
		public static int idSlot44;
		public static int idSlot45;
		public static int idSlot46;
		public static int idSlot47;
		public static int idSlot48;
		public static int idSlot49;
		public static int idSlot50;
		public static int idSlot51;
		public static int idSlot52;
		public static int idSlot53;
		public static int idSlot54;
		public static int idSlot55;
		public static int idSlot56;
		public static int idSlot57;
		public static int idSlot58;
		public static int idSlot59;
		public static int idSlot60;
		public static int idSlot61;
		public static int idSlot62;
		public static int idSlot63;
		public static int idSlot64;
		public static int idSlot65;
		public static int idSlot66;

		static {
			int last = 2131362649;
			idSlot1 = 2131362826;
			idSlot2 = 2131362991;
			idSlot3 = 2131362992;
			idSlot4 = 2131362993;
			idSlot5 = 2131362994;
			idSlot6 = 2131362995;
			idSlot7 = 2131363023;
			idSlot8 = 2131363024;
			idSlot9 = 2131363025;
			idSlot10 = 2131363026;
			idSlot11 = 2131363118;
			idSlot12 = 2131363119;
			idSlot13 = 2131363120;
			idSlot14 = 2131363121;
			idSlot15 = 2131363122;
			idSlot16 = 2131363123;
			idSlot17 = 2131363124;
			idSlot18 = 2131363125;
			idSlot19 = 2131363126;
			idSlot20 = 2131363127;
			idSlot21 = 2131363137;
			idSlot22 = 2131363138;
			idSlot23 = 2131363139;
			idSlot24 = 2131363140;
			idSlot25 = 2131363533;
			idSlot26 = 2131363534;
			idSlot27 = 2131361950;
			idSlot28 = 2131363535;
			idSlot29 = 2131361951;
			idSlot30 = 2131363536;
			idSlot31 = 2131361952;
			idSlot32 = 2131363537;
			idSlot33 = 2131361953;
			idSlot34 = 2131363538;
			idSlot35 = 2131362014;
			idSlot36 = 2131363539;
			idSlot37 = 2131362024;
			idSlot38 = 2131363540;
			idSlot39 = 2131362026;
			idSlot40 = 2131363541;
			idSlot41 = 2131362027;
			idSlot42 = 2131363542;
			idSlot43 = 2131362028;
			idSlot44 = 2131363543;
			idSlot45 = 2131362029;
			idSlot46 = 2131363544;
			idSlot47 = 2131362488;
			idSlot48 = 2131363545;
			idSlot49 = 2131362518;
			idSlot50 = 2131363642;
			idSlot51 = 2131362519;
			idSlot52 = 2131363674;
			idSlot53 = 2131362520;
			idSlot54 = 2131363675;
			idSlot55 = 2131362521;
			idSlot56 = 2131362522;
			idSlot57 = 2131362523;
			idSlot58 = 2131362524;
			idSlot59 = 2131362525;
			idSlot60 = 2131362526;
			idSlot61 = 2131362527;
			idSlot62 = 2131362528;
			idSlot63 = 2131362529;
			idSlot64 = 2131362530;
			idSlot65 = 2131362531;
			idSlot66 = last;
		}

		private id() {}
	}

	public static final class layout {
		public static int layoutSlot1;
		public static int layoutSlot2;
		public static int layoutSlot3;
		public static int layoutSlot4;
		public static int layoutSlot5;
		public static int layoutSlot6;
		public static int layoutSlot7;
		public static int layoutSlot8;
		public static int layoutSlot9;
		public static int layoutSlot10;
		public static int layoutSlot11;
		public static int layoutSlot12;
		public static int layoutSlot13;
		public static int layoutSlot14;
		public static int layoutSlot15;
		public static int layoutSlot16;
		public static int layoutSlot17;

		static {
			int first = 2131558433;
			layoutSlot1 = first;
			layoutSlot2 = 2131558450;
			layoutSlot3 = 2131558614;
			layoutSlot4 = 2131558615;
			layoutSlot5 = 2131558616;
			layoutSlot6 = 2131558627;
			layoutSlot7 = 2131558628;
			layoutSlot8 = 2131558629;
			layoutSlot9 = 2131558630;
			layoutSlot10 = 2131558631;
			layoutSlot11 = 2131558632;
			layoutSlot12 = 2131558795;
			layoutSlot13 = 2131558828;
			layoutSlot14 = 2131558864;
			layoutSlot15 = 2131558873;
			layoutSlot16 = 2131558874;
			layoutSlot17 = 2131558875;
		}

		private layout() {}
	}

	public static final class style {
		public static int styleSlot1;
		public static int styleSlot2;
		public static int styleSlot3;
		public static int styleSlot4;
		public static int styleSlot5;
		public static int styleSlot6;
		public static int styleSlot7;
		public static int styleSlot8;
		public static int styleSlot9;
		public static int styleSlot10;
		public static int styleSlot11;
		public static int styleSlot12;
		public static int styleSlot13;
		public static int styleSlot14;

		static {
			int first = 2132017452;
			styleSlot1 = first;
			styleSlot2 = 2132017453;
			styleSlot3 = 2132017455;
			styleSlot4 = 2132017460;
			styleSlot5 = 2132017462;
			styleSlot6 = 2132017464;
			styleSlot7 = 2132017465;
			styleSlot8 = 2132017611;
			styleSlot9 = 2132017684;
			styleSlot10 = 2132017685;
			styleSlot11 = 2132017686;
			styleSlot12 = 2132017687;
			styleSlot13 = 2132017688;
			styleSlot14 = 2132017689;
		}

		private style() {}
	}

	public static final class styleable {
		public static int firstIndex = 0;
		public static int secondIndex = 0;
		public static int[] attrIdsFirst;
		public static int[] attrIdsSecond;

		static {
			attrIdsFirst = new int[] {2130969818};
			attrIdsSecond = new int[] {2130970051};
		}

		private styleable() {}
	}
}
