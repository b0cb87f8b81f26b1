/*
 * ViewGroup that places children left to right, wrapping onto new lines. onMeasure groups visible
 * children into FlowLine objects, up to maxLines, and sums line heights for its own height;
 * onLayout walks those lines top-down and each line positions its children, so layout relies on
 * the lines left by the preceding measure. The spacing and line-limit setters schedule a new
 * layout through FlowLayoutRelayoutTask.
 */
package com.valsavia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valsavia.common.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private int horizontalSpacing = 20;
    private int verticalSpacing = 20;
    /**
     * Starts true and is cleared by the first layout pass that runs; see onLayout.
     */
    boolean needsLayout = true;
    private int currentLineWidth = 0;
    private final List<FlowLine> lines = new ArrayList();
    private FlowLine currentLine = null;
    /**
     * Lines past this count are not created, and children that do not fit are left unplaced.
     */
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        if(this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.postRequestLayout();
        }

    }

    public void setVerticalSpacing(int verticalSpacing) {
        if(this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            this.postRequestLayout();
        }

    }

    public void setMaxLines(int maxLines) {
        if(this.maxLines != maxLines) {
            this.maxLines = maxLines;
            this.postRequestLayout();
        }

    }

    private void postRequestLayout() {
        AppGlobals.runOnMainThread(new FlowLayoutRelayoutTask(this));
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChildWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
        int maxChildHeight = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        this.resetLines();

        for(int i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            if(child.getVisibility() != View.GONE) {
                // An EXACTLY parent spec is loosened to AT_MOST so children size to their content,
                // capped at the inner width.
                child.measure(MeasureSpec.makeMeasureSpec(maxChildWidth, widthMode == MeasureSpec.EXACTLY?MeasureSpec.AT_MOST:widthMode), MeasureSpec.makeMeasureSpec(maxChildHeight, heightMode == MeasureSpec.EXACTLY?MeasureSpec.AT_MOST:heightMode));
                if(this.currentLine == null) {
                    this.currentLine = new FlowLine();
                }

                int childWidth = child.getMeasuredWidth();
                // The child's width is added before the fit test; with 300 px inside and spacing
                // 20, widths 120 and 150 reach 290 and share a line, then the trailing spacing
                // brings the total to 310 and closes it.
                this.currentLineWidth += childWidth;
                if(this.currentLineWidth <= maxChildWidth) {
                    this.currentLine.addChild(child);
                    this.currentLineWidth += this.horizontalSpacing;
                    // Returning false means maxLines is reached, so the remaining children are
                    // skipped.
                    if(this.currentLineWidth >= maxChildWidth && !this.startNewLine()) {
                        break;
                    }
                } else if(this.currentLine.getChildCount() == 0) {
                    this.currentLine.addChild(child);
                    if(!this.startNewLine()) {
                        break;
                    }
                } else {
                    // Wraps: the child opens the next line and its width plus spacing seeds the
                    // new running total.
                    if(!this.startNewLine()) {
                        break;
                    }

                    this.currentLine.addChild(child);
                    this.currentLineWidth += childWidth + this.horizontalSpacing;
                }
            }
        }

        // The last line may be open and unsaved, or already added by startNewLine when the limit
        // stopped the loop; contains avoids adding it twice.
        if(this.currentLine != null && this.currentLine.getChildCount() > 0 && !this.lines.contains(this.currentLine)) {
            this.lines.add(this.currentLine);
        }

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int lineCount = this.lines.size();
        int sumLineHeights = 0;

        for(int i = 0; i < lineCount; ++i) {
            FlowLine line = (FlowLine)this.lines.get(i);
            sumLineHeights += line.lineHeight;
        }

        // Line heights 40, 40 and 50 with spacing 20 and padding 10 on top and bottom give 130 +
        // 40 + 20 = 190.
        int totalHeight = sumLineHeights + this.verticalSpacing * Math.max(0, lineCount - 1) + (this.getPaddingTop() + this.getPaddingBottom());
        // Width always takes the spec's size, while resolveSize fits the content height to the
        // height spec.
        int h = resolveSize(totalHeight, heightMeasureSpec);
        this.setMeasuredDimension(w, h);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // needsLayout starts true, so nothing is placed until a pass with changed bounds clears
        // it; after that every pass lays out the lines.
        if(!this.needsLayout || changed) {
            this.needsLayout = false;
            l = this.getPaddingLeft();
            t = this.getPaddingTop();
            int lines = this.lines.size();

            for(int i = 0; i < lines; ++i) {
                FlowLine line = (FlowLine)this.lines.get(i);
                line.layoutChildren(l, t);
                t += line.lineHeight + this.verticalSpacing;
            }
        }

    }

    private void resetLines() {
        this.lines.clear();
        this.currentLine = new FlowLine();
        this.currentLineWidth = 0;
    }

    // Closes the current line; returns false once the line limit is reached
    private boolean startNewLine() {
        boolean result = false;
        this.lines.add(this.currentLine);
        if(this.lines.size() < this.maxLines) {
            this.currentLine = new FlowLine();
            this.currentLineWidth = 0;
            result = true;
        }

        return result;
    }

    class FlowLine {
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> children = new ArrayList();

        public void addChild(View child) {
            this.children.add(child);
            this.lineWidth += child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            this.lineHeight = this.lineHeight >= h?this.lineHeight:h;
        }

        public int getChildCount() {
            return this.children.size();
        }

        public void layoutChildren(int left, int top) {
            int childCount = this.getChildCount();
            // Space left in the inner width after the children and the gaps between them.
            int fillerSpace = FlowLayout.this.getMeasuredWidth() - FlowLayout.this.getPaddingLeft() - FlowLayout.this.getPaddingRight() - this.lineWidth - FlowLayout.this.horizontalSpacing * (childCount - 1);
            if(fillerSpace >= 0) {
                int fillerWidth = 0;
                if(childCount > 3) {
                    // Only lines of four or more children spread the spare space over the gaps;
                    // integer division runs before the cast, so 40 px over 3 gaps gives 13 each.
                    fillerWidth = (int)((double)(fillerSpace / (childCount - 1)) + 0.5D);
                }

                for(int i = 0; i < childCount; ++i) {
                    View child = (View)this.children.get(i);
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    // Centres each child vertically, so a 30 px child in a 50 px line is placed 10
                    // px down.
                    int childTop = (int)((double)(this.lineHeight - childHeight) / 2.0D + 0.5D);
                    if(childTop < 0) {
                        childTop = 0;
                    }

                    child.getLayoutParams().width = childWidth;
                    if(fillerWidth > 0) {
                        child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                    }

                    child.layout(left, top + childTop, left + childWidth, top + childTop + childHeight);
                    left += childWidth + FlowLayout.this.horizontalSpacing + fillerWidth;
                }
            } else if(childCount == 1) {
                View child = (View)this.children.get(0);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }

        }
    }
}
