// Stand-in for Google Sign-In's Auth holder (c5.a_2): d is the API that reads sign-in results.
package c5;

import i5.e_2;

public class a_2 {
    public static final e_2 d = new e_2();
}
