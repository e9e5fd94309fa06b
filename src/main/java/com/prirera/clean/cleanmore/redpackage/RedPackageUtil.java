package com.prirera.clean.cleanmore.redpackage;

/**
 * Red-packet helper; the screens only hold a field of this type.
 */
public class RedPackageUtil {
}
