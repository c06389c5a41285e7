/*
 * Runs one of two actions on a Controller, chosen by kind. Kind 0 marks the controller finished
 * and signals its notifier, ignoring the argument. Any other kind treats the argument as a
 * DrawScope and draws the controller's painter scaled by its width and height.
 */
package unnamed;

import kotlin.Unit;

public final class ControllerAction extends Lambda implements Converter {

    public final int kind;
    public final Controller owner;

    public ControllerAction(Controller controller, int kind) {
        // Arity 1 matches the single-argument invoke.
        super(1);
        this.kind = kind;
        this.owner = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Controller controller = this.owner;
        switch (this.kind) {
            case 0:
                controller.finished = true;
                controller.notifier.signal();
                return unit;
            default:
                DrawScope drawScope = (DrawScope) obj;
                ContentPainter painter = controller.painter;
                float width = controller.width;
                float height = controller.height;
                DrawContext drawContext = drawScope.drawContext();
                // The size is captured before save, so the finally block can restore both canvas
                // and size even if painting throws.
                long previousSize = drawContext.getSize();
                drawContext.canvas().save();
                try {
                    ((DrawTransform) drawContext.transform).scale(width, height, 0L);
                    painter.draw(drawScope);
                    return unit;
                } finally {
                    ComposeHelpers.restore(drawContext, previousSize);
                }
        }
    }
}
