/*
 * Stand-in for com.hmaserv.guideview's GuideView (the EPG grid library no package registry serves), written from
 * ui/newGuide/NewGuideActivity's calls. A grid whose row 0 is the column header (time slots), column 0 the row header
 * (channels) and the rest cells that span columns. Its OnBindView gives the number of rows and columns (headers included),
 * each cell's span and binds every view. It shows rowCount x columnCount cells (XML attributes, with the cell, header and
 * corner layouts) from its first row and column position, moves the focus between cells with the D-pad keys or
 * goUp/goDown/goLeft/goRight and scrolls to keep the focused cell shown. The corner is bound with the position of the
 * first shown row and column counted without the headers.
 */
package com.hmaserv.guideview.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.valrefen.com.R;

public class GuideView extends FrameLayout {

    public interface OnBindView {
        void BindCornerView(View view, ViewPosition position);

        void BindColumnHeaderView(View view, ViewPosition position);

        void BindRowHeaderView(View view, ViewPosition position);

        void BindCellView(View view, ViewPosition position, int span);

        int getRowsSize();

        int getColumnsSize();

        int getColumnSpan(int row, int column);
    }

    private final int rowCount, columnCount;
    private final int cellLayout, rowHeaderLayout, columnHeaderLayout, cornerLayout;
    private final List<Cell> cells = new ArrayList<>();
    private OnBindView onBindView;
    // first shown row and column, counted without the headers
    private int firstRow, firstColumn;
    // grid position (headers included) of the focused cell
    private int focusRow = 1, focusColumn = 1;
    private boolean focusSaved, focusGiven;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GuideView);
        rowCount = a.getInt(R.styleable.GuideView_rowCount, 6);
        columnCount = a.getInt(R.styleable.GuideView_columnCount, 4);
        cellLayout = a.getResourceId(R.styleable.GuideView_cellLayout, 0);
        rowHeaderLayout = a.getResourceId(R.styleable.GuideView_rowHeaderLayout, 0);
        columnHeaderLayout = a.getResourceId(R.styleable.GuideView_columnHeaderLayout, 0);
        cornerLayout = a.getResourceId(R.styleable.GuideView_cornerLayout, 0);
        a.recycle();
    }

    public void setOnBindView(OnBindView onBindView) {
        this.onBindView = onBindView;
        bindView();
    }

    public void setFirstRowPosition(int row) {
        firstRow = row;
        focusRow = row + 1;
    }

    public void setFirstColumnPosition(int column) {
        firstColumn = column;
        focusColumn = column + 1;
    }

    /** Lays the shown part of the grid out again and binds it. */
    public void bindView() {
        if (onBindView == null || getWidth() == 0 || getHeight() == 0) return;
        boolean hadFocus = hasFocus();
        removeAllViews();
        cells.clear();
        int rows = Math.max(0, onBindView.getRowsSize() - 1), columns = Math.max(0, onBindView.getColumnsSize() - 1);
        firstRow = Math.max(0, Math.min(firstRow, rows - rowCount));
        firstColumn = Math.max(0, Math.min(firstColumn, columns - columnCount));
        int width = getWidth() / (columnCount + 1), height = getHeight() / (rowCount + 1);
        onBindView.BindCornerView(add(cornerLayout, 0, 0, width, height), new ViewPosition(firstRow, firstColumn));
        int lastColumn = Math.min(columns, firstColumn + columnCount);
        for (int column = firstColumn + 1; column <= lastColumn; column++) {
            View header = add(columnHeaderLayout, (column - firstColumn) * width, 0, width, height);
            onBindView.BindColumnHeaderView(header, new ViewPosition(0, column));
        }
        for (int row = firstRow + 1; row <= Math.min(rows, firstRow + rowCount); row++) {
            int top = (row - firstRow) * height;
            onBindView.BindRowHeaderView(add(rowHeaderLayout, 0, top, width, height), new ViewPosition(row, 0));
            for (int column = firstColumn + 1; column <= lastColumn; ) {
                int span = Math.max(1, onBindView.getColumnSpan(row, column));
                int shown = Math.min(span, lastColumn + 1 - column);
                View view = add(cellLayout, (column - firstColumn) * width, top, shown * width, height);
                view.setFocusable(true);
                cells.add(new Cell(row, column, shown, view));
                onBindView.BindCellView(view, new ViewPosition(row, column), span);
                column += span;
            }
        }
        if (hadFocus || (!focusGiven && !isInTouchMode() && !cells.isEmpty())) {
            focusGiven = true;
            focusCell();
        }
    }

    /** Remembers that the grid had the focus, to give it back when the grid is shown again. */
    public void saveFocus() {
        focusSaved = hasFocus();
    }

    public void goUp() {
        moveTo(focusRow - 1, focusColumn);
    }

    public void goDown() {
        moveTo(focusRow + 1, focusColumn);
    }

    public void goLeft() {
        Cell cell = focusedCell();
        moveTo(focusRow, (cell != null ? cell.column : focusColumn) - 1);
    }

    public void goRight() {
        Cell cell = focusedCell();
        moveTo(focusRow, cell != null ? cell.column + cell.span : focusColumn + 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                goUp();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                goDown();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                goLeft();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                goRight();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::bindView);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (focusSaved && isShown()) {
            focusSaved = false;
            post(this::focusCell);
        }
    }

    private void moveTo(int row, int column) {
        if (onBindView == null || row < 1 || row >= onBindView.getRowsSize() || column < 1
                || column >= onBindView.getColumnsSize()) return;
        focusRow = row;
        focusColumn = column;
        boolean scroll = false;
        if (row <= firstRow || row > firstRow + rowCount) {
            firstRow = row <= firstRow ? row - 1 : row - rowCount;
            scroll = true;
        }
        if (column <= firstColumn || column > firstColumn + columnCount) {
            firstColumn = column <= firstColumn ? column - 1 : column - columnCount;
            scroll = true;
        }
        if (scroll) bindView();
        focusCell();
    }

    private void focusCell() {
        Cell cell = focusedCell();
        if (cell != null) cell.view.requestFocus();
    }

    private Cell focusedCell() {
        for (Cell cell : cells) {
            if (cell.row == focusRow && focusColumn >= cell.column && focusColumn < cell.column + cell.span) return cell;
        }
        return null;
    }

    private View add(int layout, int left, int top, int width, int height) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        addView(view, params);
        return view;
    }

    private static class Cell {
        final int row, column, span;
        final View view;

        Cell(int row, int column, int span, View view) {
            this.row = row;
            this.column = column;
            this.span = span;
            this.view = view;
        }
    }
}
