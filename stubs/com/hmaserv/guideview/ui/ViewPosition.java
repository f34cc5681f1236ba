/*
 * Stand-in for com.hmaserv.guideview's ViewPosition (the EPG grid library no package registry serves), written from
 * ui/newGuide/NewGuideActivity's calls: the row and column of a view in a GuideView (row 0 and column 0 are the headers).
 */
package com.hmaserv.guideview.ui;

public class ViewPosition {
    private final int row;
    private final int column;

    public ViewPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
