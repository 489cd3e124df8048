/*
 * Holds one calendar cell: its date, display text, a label, and two int codes, state (default
 * TYPE_DEFAULT) and kind (default MODE_SINGLE), taken from the constants below.
 */
package app.calendar;

import java.util.Date;

public class DayInfo {

    public static int  MODE_SINGLE = 1, MODE_RANGE = 2;
    public static int  TYPE_START = 1, TYPE_END = 2, TYPE_MIDDLE = 3, TYPE_DEFAULT = 4, TYPE_OTHER = 5;



    public Date date;
    public String text;
    public int state = TYPE_DEFAULT;
    public int kind = MODE_SINGLE;
    /**
     * MonthHeaderDecoration draws this label as the pinned month title and compares labels to
     * detect the next month.
     */
    public String label;

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public int getState() {
        return state;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
