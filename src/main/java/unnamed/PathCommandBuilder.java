/*
 * Accumulates path commands into one list in call order. Each add method appends one command
 * object carrying its coordinates, and the relative variants store offsets rather than absolute
 * positions. addContribution appends any non-null object and reports null instead of adding it.
 */
package unnamed;

import java.util.ArrayList;

public final class PathCommandBuilder extends PathBuilder {
    public final ArrayList commands;

    public PathCommandBuilder(byte kind) {
        // Kind 1 starts with capacity 10 and every other kind with 32; only the initial capacity
        // differs, since the list grows either way.
        switch (kind) {
            case 1:
                this.commands = new ArrayList(10);
                break;
            default:
                this.commands = new ArrayList(32);
                break;
        }
    }

    public final void addClose() {
        // Close carries no coordinates, so one shared instance is appended each time.
        this.commands.add(CloseCommand.INSTANCE);
    }

    public final void addContribution(Object contribution) {
        if (contribution == null) {
            // A null contribution is reported and never stored.
            Failures.reportNull("Set contributions cannot be null");
        } else {
            this.commands.add(contribution);
        }
    }

    public final void addCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.commands.add(new CubicCommand(x1, y1, x2, y2, x3, y3));
    }

    public final void addHorizontalTo(float x) {
        this.commands.add(new HorizontalCommand(x));
    }

    public final void addLineTo(float x, float y) {
        this.commands.add(new LineCommand(x, y));
    }

    public final void addMoveTo(float x, float y) {
        // Move-to uses the generic PathNode tagged 'M' instead of a dedicated command class.
        this.commands.add(new PathBuilder.PathNode('M', x, y));
    }

    public final void addQuadTo(float x1, float y1, float x2, float y2) {
        this.commands.add(new QuadCommand(x1, y1, x2, y2));
    }

    public final void addRelativeHorizontalTo(float dx) {
        this.commands.add(new RelativeHorizontalTo(dx));
    }

    public final void addRelativeMoveTo(float dx, float dy) {
        this.commands.add(new RelativeMoveCommand(dx, dy));
    }

    public final void addRelativeVerticalTo(float dy) {
        this.commands.add(new RelativeVerticalCommand(dy));
    }

    public final void addSmoothCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.commands.add(new SmoothCubicCommand(x1, y1, x2, y2, x3, y3));
    }

    public final void addSmoothQuadTo(float x1, float y1, float x2, float y2) {
        this.commands.add(new SmoothQuadCommand(x1, y1, x2, y2));
    }

    public final void addVerticalTo(float y) {
        this.commands.add(new VerticalCommand(y));
    }
}
