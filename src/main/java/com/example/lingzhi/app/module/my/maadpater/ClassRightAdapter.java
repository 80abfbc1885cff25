/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.example.lingzhi.app.module.my.maadpater;

public class ClassRightAdapter {
}
