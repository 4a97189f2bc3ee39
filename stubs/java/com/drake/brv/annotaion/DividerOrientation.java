// Stand-in for drake BRV (com.drake.brv): which way item dividers run.
package com.drake.brv.annotaion;

public enum DividerOrientation { VERTICAL, HORIZONTAL, GRID }
