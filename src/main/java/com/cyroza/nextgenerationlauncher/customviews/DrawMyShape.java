/*
 * Builds outline shapes into one reusable Path. Each set method resets that Path and writes a new
 * figure around a given center. getPath hands out the same instance, so a later set call changes a
 * Path that was already returned. Coordinates follow screen convention, with y growing downward.
 */
package com.cyroza.nextgenerationlauncher.customviews;

import android.graphics.Path;

public class DrawMyShape {
    private Path path; //A field containing the localized path you want to draw

    // Returns the current shape path
    public Path getPath() {
        return path;
    }

    public DrawMyShape()
    {
        path = new Path();
    }


    public void setSquare(float center_x, float center_y, float margin)
    {
        path.reset();
        // Point order runs clockwise on screen, starting at the bottom-right corner;
        // margin is half the side length.
        path.moveTo(center_x + margin, center_y + margin);
        path.lineTo(center_x - margin, center_y + margin);
        path.lineTo(center_x - margin, center_y - margin);
        path.lineTo(center_x + margin, center_y - margin);
        path.lineTo(center_x + margin, center_y + margin);
        path.close();
    }

    /**
     * Triangle with its base on y = center_y + margin and its apex at (center_x, center_y -
     * margin), which is above the base on screen.
     */
    public void setArrowDown(float center_x, float center_y, float margin)
    {
        path.reset();
        path.moveTo(center_x + margin, center_y + margin);
        path.lineTo(center_x - margin, center_y + margin);
        path.lineTo(center_x, center_y - margin);
        path.lineTo(center_x + margin, center_y + margin);
        path.close();
    }

    public void setStar(float center_x, float center_y, float radius1, float radius2, int NoOfPoints)
    {
        // NoOfPoints must be positive; 0 makes step infinite and the coordinates NaN.
        double step = 2 * Math.PI / NoOfPoints;
        path.reset();
        // Set the initial Point
        path.moveTo((float)((center_x + radius1 * Math.cos(0))), (float)(center_y + radius1 * Math.sin(0)));

        // Outer tips lie on radius1 at angles k·step, and inner corners lie on radius2 halfway
        // between them, giving 2·NoOfPoints vertices. With 5 points step is 72°, so tips sit at
        // 0°, 72°, … and inner corners at 36°, 108°, …, with the first tip pointing right.
        path.lineTo((float)(center_x + radius2 * Math.cos(0 + step / 2)), (float)(center_y + radius2 * Math.sin(0 + step / 2)));

        for (int loopCounter = 1; loopCounter < NoOfPoints; loopCounter++)
        {
            path.lineTo((float)(center_x + radius1 * Math.cos(loopCounter * step)), (float)(center_y + radius1 * Math.sin(loopCounter * step)));

            path.lineTo((float)(center_x + radius2 * Math.cos(loopCounter * step + step / 2)), (float)(center_y + radius2 * Math.sin(loopCounter * step + step / 2)));
        }
        path.close();
    }

    public void setPolygon(float center_x, float center_y, float radius1, int NoOfPoints)
    {
        // Vertices sit on radius1 at equal angle steps, starting at angle 0 to the right of the
        // center. A NoOfPoints of 1 yields a single point, and 2 yields a line through the center.
        double step = 2 * Math.PI / NoOfPoints;
        path.reset();
        // Set the initial Point
        path.moveTo((float)(center_x + radius1 * Math.cos(0)), (float)(center_y + radius1 * Math.sin(0)));

        for (int loopCounter = 1; loopCounter < NoOfPoints; loopCounter++)
        {
            path.lineTo((float)(center_x + radius1 * Math.cos(loopCounter * step)), (float)(center_y + radius1 * Math.sin(loopCounter * step)));
        }
        path.close();
    }

    public void setCircle(float center_x, float center_y, float radius1, Path.Direction direction)
    {
        path.reset();
        // Replaces any earlier figure with a circle wound in the given direction.
        path.addCircle(center_x, center_y, radius1, direction);
    }

}
