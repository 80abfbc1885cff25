/*
 * Declares no members beyond the implicit no-argument constructor.
 */
package com.example.lingzhi.app.module.my.mybean;

public class PrimitivepwdBean {
}
