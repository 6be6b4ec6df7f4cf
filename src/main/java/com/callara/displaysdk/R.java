package com.callara.displaysdk;

public final class R {

    private R() {}

    public static final class  color {
        public static int colorResourceA = 2131099741;

        public static int colorResourceB = 2131099913;

        public static int colorResourceC = 2131099914;

        public static int colorResourceD = 2131100649;

        public static int colorResourceE = 2131100650;

        public static int colorResourceF = 2131100651;

        public static int colorResourceG = 2131100683;

        public static int colorResourceH = 2131100684;

        public static int colorResourceI = 2131100708;

        private color() {
        }
    }

    public static final class  drawable {
        public static int drawableResourceA = 2131231314;

        public static int drawableResourceB = 2131231414;

        public static int drawableResourceC = 2131231515;

        public static int drawableResourceD = 2131231596;

        public static int drawableResourceE = 2131231867;

        public static int drawableResourceF = 2131231943;

        public static int drawableResourceG = 2131231946;

        public static int drawableResourceH = 2131231970;

        public static int drawableResourceI = 2131231973;

        public static int drawableResourceJ = 2131232126;

        private drawable() {
        }
    }

    public static final class  id {
        public static int idResourceA = 2131361913;

        public static int idResourceB = 2131362018;

        public static int idResourceC = 2131362093;

        public static int idResourceD = 2131362178;

        public static int idResourceE = 2131362186;

        public static int idResourceF = 2131362224;

        public static int idResourceG = 2131362236;

        public static int idResourceH = 2131362238;

        public static int idResourceI = 2131362245;

        public static int idResourceJ = 2131362267;

        public static int idResourceK = 2131362414;

        public static int idResourceL = 2131362536;

        public static int idResourceM = 2131362538;

        public static int idResourceN = 2131362575;

        public static int idResourceO = 2131362694;

        public static int idResourceP = 2131362706;

        public static int idResourceQ = 2131362922;

        public static int idResourceR = 2131362933;

        public static int idResourceS = 2131362937;

        public static int idResourceT = 2131363147;

        public static int idResourceU = 2131363153;

        public static int idResourceV = 2131363158;

        public static int idResourceW = 2131363235;

        public static int idResourceX = 2131363548;

        public static int idResourceY = 2131363595;

        private id() {
        }
    }

    public static final class  layout {
        public static int layoutResourceA = 2131558458;

        public static int layoutResourceB = 2131558640;

        public static int layoutResourceC = 2131558775;

        public static int layoutResourceD = 2131558776;

        public static int layoutResourceE = 2131558777;

        public static int layoutResourceF = 2131558778;

        public static int layoutResourceG = 2131558810;

        public static int layoutResourceH = 2131558835;

        private layout() {
        }
    }

    public static final class  string {
        public static int stringResourceA = 2131951691;

        public static int stringResourceB = 2131952852;

        public static int stringResourceC = 2131952853;

        private string() {
        }
    }

    public static final class  style {
        public static int styleResourceA = 2132017539;

        public static int styleResourceB = 2132017707;

        public static int styleResourceC = 2132017931;

        private style() {
        }
    }
}
