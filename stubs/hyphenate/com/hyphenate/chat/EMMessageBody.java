// Stand-in for the Hyphenate (Easemob) chat SDK, io.hyphenate:hyphenate-chat; its core is native code
// that cannot start on the JVM. Plain in-memory replacement with only the members the app calls.
package com.hyphenate.chat;

import java.io.Serializable;

/** Serializable so that a body can ride in an Intent extra. */
public abstract class EMMessageBody implements Serializable {
}
