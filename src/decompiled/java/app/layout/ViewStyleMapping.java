/*
 * Builds a fixed nine-entry table when the class loads, giving each position from 0 to 8 one of
 * the numbers 1 to 9 in a set order.
 */
package app.layout;

import s0.t2_2;

public abstract class ViewStyleMapping {

    public static final int[] styleIndexMap;

    static {
        int[] iArr = new int[9];
        System.arraycopy(t2_2.a, 0, iArr, 0, 9);
        int[] iArr2 = new int[iArr.length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // The positions are not filled in order: index 6 gets 3, and indexes 2 to 5 get 4 to
            // 7, so styleIndexMap[6] is 3 and styleIndexMap[2] is 4.
            iArr2[6] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[2] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[3] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[4] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[5] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        styleIndexMap = iArr2;
    }
}
