/*
 * Push-library receiver subclass with no members of its own, so it behaves as its superclass does.
 */
package com.example.lingzhi.app.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
