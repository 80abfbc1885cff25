/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package com.example.lingzhi.app.module.my.maadpater;

public class TeacherZhiBoChatAdpater {
}
