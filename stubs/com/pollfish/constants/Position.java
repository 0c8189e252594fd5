// Stand-in for Pollfish: where the survey panel sits on screen.
package com.pollfish.constants;

public enum Position {
    MIDDLE_LEFT
}
