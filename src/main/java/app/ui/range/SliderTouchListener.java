package app.ui.range;

// Touch start and stop on the range slider need no handling.
public final class SliderTouchListener implements f.c.a.c.h0.b {
@Override
public void a(Object slider) {
}

@Override
public void b(Object slider) {
}
}
