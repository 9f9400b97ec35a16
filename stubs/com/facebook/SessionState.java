/* Stand-in for the Facebook SDK's session states, those that the stand-in session takes. */
package com.facebook;

public enum SessionState {
    CREATED, OPENED, CLOSED
}
