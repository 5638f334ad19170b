/*
 * Groups integer resource constants into one nested holder class per resource kind, each with a
 * private constructor so neither it nor R2 can be instantiated from outside. Every int field is a
 * compile-time constant, so javac copies its value into the code that reads it, and changing a
 * value here means recompiling those readers. Styleable also holds int arrays. In name order, each
 * array is followed by a run of constants that count from 0 up to that array's length minus one.
 */
package template;

public final class R2 {
  /**
   * Private and empty, so R2 has no outside instances; every nested class below repeats this
   * pattern.
   */
  private R2() {
  }

  /**
   * Twelve ascending ids, each of which also appears in a Styleable array: a in Styleable.a, c
   * through h in Styleable.g, and b with i through l in Styleable.o.
   */
  public static final class attr {
    public static final int a = 2130968623;
    public static final int b = 2130969083;
    public static final int c = 2130969085;
    public static final int d = 2130969086;
    public static final int e = 2130969087;
    public static final int f = 2130969088;
    public static final int g = 2130969089;
    public static final int h = 2130969090;
    public static final int i = 2130969092;
    public static final int j = 2130969093;
    public static final int k = 2130969094;
    public static final int l = 2130969858;

    private attr() {
    }
  }

  /**
   * Eight ascending ids in two groups: a through d are consecutive, and e through h sit higher
   * with gaps.
   */
  public static final class color {
    public static final int a = 2131099689;
    public static final int b = 2131099690;
    public static final int c = 2131099691;
    public static final int d = 2131099692;
    public static final int e = 2131100319;
    public static final int f = 2131100320;
    public static final int g = 2131100335;
    public static final int h = 2131100338;

    private color() {
    }
  }

  /**
   * Twenty-four ids: a and b are adjacent, c through i are seven consecutive values, and j through
   * x form one consecutive run of fifteen.
   */
  public static final class dimen {
    public static final int a = 2131165267;
    public static final int b = 2131165268;
    public static final int c = 2131165276;
    public static final int d = 2131165277;
    public static final int e = 2131165278;
    public static final int f = 2131165279;
    public static final int g = 2131165280;
    public static final int h = 2131165281;
    public static final int i = 2131165282;
    public static final int j = 2131165811;
    public static final int k = 2131165812;
    public static final int l = 2131165813;
    public static final int m = 2131165814;
    public static final int n = 2131165815;
    public static final int o = 2131165816;
    public static final int p = 2131165817;
    public static final int q = 2131165818;
    public static final int r = 2131165819;
    public static final int s = 2131165820;
    public static final int t = 2131165821;
    public static final int u = 2131165822;
    public static final int v = 2131165823;
    public static final int w = 2131165824;
    public static final int x = 2131165825;

    private dimen() {
    }
  }

  /**
   * Twelve ids: a through h are consecutive, then i through l are consecutive after one skipped
   * value.
   */
  public static final class drawable {
    public static final int a = 2131231377;
    public static final int b = 2131231378;
    public static final int c = 2131231379;
    public static final int d = 2131231380;
    public static final int e = 2131231381;
    public static final int f = 2131231382;
    public static final int g = 2131231383;
    public static final int h = 2131231384;
    public static final int i = 2131231386;
    public static final int j = 2131231387;
    public static final int k = 2131231388;
    public static final int l = 2131231389;

    private drawable() {
    }
  }

  /**
   * Fields are sorted by name, not value. By value the names run a to z, then A to Z, then a0 to
   * u0, each ascending. a through z and A through G form one unbroken run from 2131361810 to
   * 2131361842.
   */
  public static final class id {
    public static final int A = 2131361836;
    public static final int B = 2131361837;
    public static final int C = 2131361838;
    public static final int D = 2131361839;
    public static final int E = 2131361840;
    public static final int F = 2131361841;
    public static final int G = 2131361842;
    public static final int H = 2131361854;
    public static final int I = 2131361856;
    public static final int J = 2131361857;
    public static final int K = 2131361863;
    public static final int L = 2131361864;
    public static final int M = 2131361881;
    public static final int N = 2131361893;
    public static final int O = 2131361900;
    public static final int P = 2131361901;
    public static final int Q = 2131361902;
    public static final int R = 2131361903;
    public static final int S = 2131361904;
    public static final int T = 2131362023;
    public static final int U = 2131362067;
    public static final int V = 2131362186;
    public static final int W = 2131362218;
    public static final int X = 2131362220;
    public static final int Y = 2131362228;
    public static final int Z = 2131362233;
    public static final int a = 2131361810;
    public static final int a0 = 2131362244;
    public static final int b = 2131361811;
    public static final int b0 = 2131362245;
    public static final int c = 2131361812;
    public static final int c0 = 2131362326;
    public static final int d = 2131361813;
    public static final int d0 = 2131362328;
    public static final int e = 2131361814;
    public static final int e0 = 2131362334;
    public static final int f = 2131361815;
    public static final int f0 = 2131362335;
    public static final int g = 2131361816;
    public static final int g0 = 2131362392;
    public static final int h = 2131361817;
    public static final int h0 = 2131362393;
    public static final int i = 2131361818;
    public static final int i0 = 2131362475;
    public static final int j = 2131361819;
    public static final int j0 = 2131362476;
    public static final int k = 2131361820;
    public static final int k0 = 2131362477;
    public static final int l = 2131361821;
    public static final int l0 = 2131362478;
    public static final int m = 2131361822;
    public static final int m0 = 2131362482;
    public static final int n = 2131361823;
    public static final int n0 = 2131362484;
    public static final int o = 2131361824;
    public static final int o0 = 2131362485;
    public static final int p = 2131361825;
    public static final int p0 = 2131362486;
    public static final int q = 2131361826;
    public static final int q0 = 2131362492;
    public static final int r = 2131361827;
    public static final int r0 = 2131362493;
    public static final int s = 2131361828;
    public static final int s0 = 2131362509;
    public static final int t = 2131361829;
    public static final int t0 = 2131362510;
    public static final int u = 2131361830;
    public static final int u0 = 2131362538;
    public static final int v = 2131361831;
    public static final int w = 2131361832;
    public static final int x = 2131361833;
    public static final int y = 2131361834;
    public static final int z = 2131361835;

    private id() {
    }
  }

  /**
   * Single id, lying by value between the id and layout ranges.
   */
  public static final class integer {
    public static final int a = 2131427384;

    private integer() {
    }
  }

  /**
   * Nine ascending ids in adjacent pairs a–b, d–e, f–g and h–i, with c standing alone.
   */
  public static final class layout {
    public static final int a = 2131558630;
    public static final int b = 2131558631;
    public static final int c = 2131558724;
    public static final int d = 2131559123;
    public static final int e = 2131559124;
    public static final int f = 2131559131;
    public static final int g = 2131559132;
    public static final int h = 2131559136;
    public static final int i = 2131559137;

    private layout() {
    }
  }

  /**
   * Seven ascending ids, where only d, e and f are consecutive.
   */
  public static final class string {
    public static final int a = 2131886173;
    public static final int b = 2131886351;
    public static final int c = 2131886466;
    public static final int d = 2131886664;
    public static final int e = 2131886665;
    public static final int f = 2131886666;
    public static final int g = 2131887600;

    private string() {
    }
  }

  /**
   * Seven ascending ids, with a–b and f–g as adjacent pairs.
   */
  public static final class style {
    public static final int a = 2131952130;
    public static final int b = 2131952131;
    public static final int c = 2131952133;
    public static final int d = 2131952136;
    public static final int e = 2131952138;
    public static final int f = 2131952491;
    public static final int g = 2131952492;

    private style() {
    }
  }

  /**
   * Five arrays, each followed in name order by constants counting from zero: a (5 entries) by
   * b–f, g (7) by h–n, o (10) by p–y, z (12) by A–L, and M (2) by N and O.
   */
  public static final class Styleable {
    public static final int A = 0;
    public static final int B = 1;
    public static final int C = 2;
    public static final int D = 3;
    public static final int E = 4;
    public static final int F = 5;
    public static final int G = 6;
    public static final int H = 7;
    public static final int I = 8;
    public static final int J = 9;
    public static final int K = 10;
    public static final int L = 11;
    public static final int N = 0;
    public static final int O = 1;
    public static final int b = 0;
    public static final int c = 1;
    public static final int d = 2;
    public static final int e = 3;
    public static final int f = 4;
    public static final int h = 0;
    public static final int i = 1;
    public static final int j = 2;
    public static final int k = 3;
    public static final int l = 4;
    public static final int m = 5;
    public static final int n = 6;
    public static final int p = 0;
    public static final int q = 1;
    public static final int r = 2;
    public static final int s = 3;
    public static final int t = 4;
    public static final int u = 5;
    public static final int v = 6;
    public static final int w = 7;
    public static final int x = 8;
    public static final int y = 9;
    /**
     * final fixes only the reference, so every reader shares this one array. Of its five values
     * only 2130968623 matches an attr field (attr.a).
     */
    public static final int[] a = new int[] {
      16843173, 16843551, 16844359, 2130968623, 2130969206
    };
    /**
     * The first six values equal attr.c through attr.h in order; the seventh, 2130969091, has no
     * attr field.
     */
    public static final int[] g = new int[] {
      2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
      2130969091
    };
    /**
     * The last five values equal attr.b, attr.i, attr.j, attr.k and attr.l; the first five match
     * no attr field.
     */
    public static final int[] o = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130969083, 2130969092,
      2130969093, 2130969094, 2130969858
    };
    /**
     * None of its twelve values matches an attr field; A through L count 0 to 11 alongside it.
     */
    public static final int[] z = new int[] {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
      16844048, 16844049, 16844050, 16844051
    };
    /**
     * Two values, paired with N = 0 and O = 1; its first value also opens array a.
     */
    public static final int[] M = new int[] {
      16843173, 16844052
    };

    private Styleable() {
    }
  }

  /**
   * Single id, the largest value anywhere in R2.
   */
  public static final class xml {
    public static final int a = 2132082696;

    private xml() {
    }
  }
}
