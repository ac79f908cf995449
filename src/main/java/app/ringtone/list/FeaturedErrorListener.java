package app.ringtone.list;

public class FeaturedErrorListener implements c.b.c.p.a_2 {
    public FeaturedErrorListener(FeaturedFragment fragment) {
    }

    @Override
    public void h(c.b.c.t error) {
    }
}
