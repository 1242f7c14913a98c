/*
 * Scroll pane whose widget must be a Table of page actors, since it casts getWidget() to Table.
 * Once a pan, drag or fling ends, it snaps the scroll so the page under the view's horizontal
 * centre sits centred. It can also centre a page by index or report which page is under the
 * centre.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class MagneticScrollPane extends ScrollPane
{
    private boolean wasPanDragFling = false;
    private int lastPage = 0;

    public MagneticScrollPane(Actor widget)
    {
        super(widget);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // super.act runs first so the pan, drag and fling states are this frame's. The snap fires
        // once, on the first frame where all three have stopped after a frame in which one was
        // active.
        if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging())
        {
            wasPanDragFling = false;
            centerInPage();
        }
        else if (isPanning() || isDragging() || isFlinging())
        {
            wasPanDragFling = true;
            if (getCurrentPage() != lastPage)
            {
                lastPage = getCurrentPage();
            }
        }
    }

    private void centerInPage()
    {
        final float scrollerWidth = getWidth();
        final float scrollX = getScrollX();
        final float maxX = getMaxX();

        if (scrollX >= maxX || scrollX <= 0) return;

        final Array<Actor> pages = ((Table) getWidget()).getChildren();
        float pageX = 0;
        float pageWidth = 0;
        final float pagePad = 20;

        float x = scrollX + getWidth() / 2;

        if (pages.size > 0)
        {
            for (int i = 0; i < pages.size; i++)
            {
                final Actor a = pages.get(i);
                pageWidth = a.getWidth();
                pageX = a.getX();
                final float pageMaxX = a.getX() + a.getWidth() + pagePad;
                // A page matches when the centre lies within its bounds widened by pagePad on both
                // sides; with no match, the last page's bounds remain. For example, a view width
                // of 400 and a page at x 500 of width 300 give scrollX 500 - 50 = 450.
                if (x >= pageX - pagePad && x <= pageMaxX)
                {
                    break;
                }
            }
            setScrollX(MathUtils.clamp(
                    pageX - (scrollerWidth - pageWidth) / 2, 0, maxX));
        }
    }

    public void scrollToPage(int position)
    {
        if (position < ((Table) getWidget()).getChildren().size)
        {
            final Actor a = ((Table) getWidget())
                    .getChildren()
                    .get(position);
            setScrollX(MathUtils.clamp(
                    a.getX() - (getWidth() - a.getWidth()) / 2, 0, getMaxX()));
        }
    }

    public int getCurrentPage()
    {
        final float scrollX = getScrollX();
        final Array<Actor> pages = ((Table) getWidget()).getChildren();
        float x = scrollX + getWidth() / 2;
        if (pages.size > 0)
        {
            for (int i = 0; i < pages.size; i++)
            {
                final Actor a = pages.get(i);
                float pageX = a.getX();
                float pageWidth = a.getWidth();
                // Strict bounds: a centre exactly on a page edge, or on no page at all, yields 0.
                if (x > pageX && x < pageX + pageWidth)
                {
                    return i;
                }
            }
        }
        return 0;
    }
}
