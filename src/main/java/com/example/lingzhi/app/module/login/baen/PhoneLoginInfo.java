/*
 * Declares a class with no fields or methods, only the default constructor.
 */
package com.example.lingzhi.app.module.login.baen;

public class PhoneLoginInfo {
}
