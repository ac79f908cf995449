package app.ringtone.list;

public class ErrorLogListener implements c.b.c.p.a_2 {
    public ErrorLogListener(FeaturedFragment2 host) {
    }

    @Override // c.b.c.p.a_2
    public void h(c.b.c.t error) {
        error.getMessage();
    }
}
