/*
 * Image view used as the interstitial's close button. It decodes a Base64 string embedded in the
 * code into a bitmap and gives itself square FrameLayout params anchored to the top-right corner.
 * Its click handler is attached by the code that adds it.
 */
package com.taltero.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltero.sdk.utils.DisplayUtils;

public final class CloseButtonView extends ImageView {

    private FrameLayout.LayoutParams layoutParams;

    public CloseButtonView(Context context) {
        super(context);
        // In a layout editor preview this block is skipped, leaving the view with no image and no
        // layout params.
        if (!this.isInEditMode()) {
            // With the DEFAULT flag a malformed string makes decode throw
            // IllegalArgumentException.
            byte[] closeBytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAABHNCSVQICAgIfAhkiAAAAAlwSFlzAAAN1wAADdcBQiibeAAAABl0RVh0U29mdHdhcmUAd3d3Lmlua3NjYXBlLm9yZ5vuPBoAAAQCSURBVFiFzZdNTGJXFMd/omEU44uJiASKhqQbP7CGwJLGdTfTkJhZu2gX7mYBC2NimqgRkIyK4WOMce8HOiy6NrLRwKYhmU1L2IwTXY44kwrI7eLxmFd8fHQyrf0nLO45557/P+9yzzm3SwhBh9ADs8BzYAL4BrDWfFfAO+At8AY4A0odZRVCtPtZhRCvhRAfROf4UNtjbZe/lbNXCLEihPj4D4gb8bGWo7cZT5fQPgILcAq41cZCoUA6nSaTyXB9fc3NzQ0AIyMjmM1m3G43Ho8Hu93emC8D/Ai8b3RoCfgO+LUmAoBcLkc0GiWTyXR0rG63m4WFBRwOh9r8HvgB+K2VAEtNrQWgUqkQDAZJJpMdETfC6/Xi9/vp6elRi3Cj+hJqAb3AeS2AYrGIz+cjm81+EbkCl8tFKBRiYGBAMWWA74E/AXSq2CWFvFKpfBVygGw2i8/no1KpKCZ3jQu1ACvwUjEGg8GvQq4WEQwG1aaXNc66gGXAAPIfrtmZ6/X6tmTNYpLJJLlcTlkaapzokCvcC8UTjUY1E0xOTpJKpXA6nU3JnU4nqVSKqakpTX9D7heAXodcXiWQ77nWVdPr9YTDYYxGI1tbW8zMzDyKmZ6eZnNzE6PRSDgc5tmzZ49iMpkMhUJBWUrArA65tgOQTqc1lZdKJZaXlymVSvT19bG9vf23Oz45OUkkEsFgMNRj7+/vNXM1cDzXITeWusJmuLy8xOfzUS6XMRgMRCIRJiYmGB8fZ2dnh/7+fsrlMj6fj4uLi6Z5GjgmuoQQvwPfAszNzak/kSZmZ2cJBAJ0d3dze3sLgCRJVCoV/H4/5+fnLffb7XYODw+V5R86PrfUem1vhbOzM5aWlqhWq0iShCRJPDw8sLi42JZcg8OqaxbYCvl8nru7u/q6WCySz+e/JBU65GECkLtaO4yNjRGLxZAkCSEE1WqVwcFBEokEo6Ojbfc3cFzpkCcZAMxmc8vNNpuNeDzO0NAQQghWV1dZWVlBCIHRaCQej2Oz2VrmaOB4p0MeowC5jTaDxWIhkUgwPDyMEIL19XVOT09JpVKsra0hhMBkMpFIJLBarU3zNHC81SHPcAB4PB7NTXq9nng8jslkAiAUCnF8fFz3n5ycEAgEADCZTMRiMc1CpMHxRoc8QN6CfEW0vkKpVGJ3d5dqtcrGxgYHBwePYo6OjggGg1SrVfb29jQLkdvtVk9Lt8CZMg+8Bn4CuRnNz89rqrfb7W3rRKuY/f19dQXdBX5WruEvwCcAh8OB1+vVTNCOvFWM1+tVk3+qcdbb8RXwSvH6/X5cLldbsk7hcrnw+/1q06sa59OPZP+roVTBk47lCv6zh8mTP82e/HHa7Ai08K88z/8CHUp1GLxET4kAAAAASUVORK5CYII", Base64.DEFAULT);
            // decodeByteArray returns null if the bytes are not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(closeBytes, 0, closeBytes.length);
            // This BitmapDrawable constructor takes no Resources, so no target density is set; the
            // on-screen size comes from the layout params below.
            this.setImageDrawable(new BitmapDrawable(bitmap));
            //set layout params
            int size = DisplayUtils.dpToPx(this.getContext(), 32);
            // The result is a 32 dp square inset by 8 dp from the parent's right and top edges.
            int margin = DisplayUtils.dpToPx(this.getContext(), 8);
            // Gravity.RIGHT has no vertical part, so FrameLayout's default top placement applies
            // and the button sits in the top-right corner.
            layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT);
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = margin;
            // The params are set on the view itself, so a parent can add it with a plain addView
            // and keep this size and placement.
            this.setLayoutParams(layoutParams);
        }
    }

}
