package app.net.download;

import android.util.Log;

import j.g0;

import l.x;

public final class DownloadCallback implements l.d_2<g0> {
    public final DownloadSession session;

    @Override
    public void a(l.b<g0> call, Throwable t) {
        if (call.L()) {
            Log.e("cancelcall2 ", "asdf");
            this.session.resultListener.onStateChanged(-1);
        } else {
            this.session.resultListener.onStateChanged(0);
        }
    }

    @Override
    public void b(l.b<g0> call, x<g0> response) {
        if (response.a.f() && !this.session.cancelled) {
            Log.e("cancelcall ", "successful method");

            this.session.resultListener.onStateChanged(1);
            this.session.resultListener.onResponse(response);
        } else if (this.session.cancelled) {
            this.session.resultListener.onStateChanged(-1);
        } else {
            this.session.resultListener.onStateChanged(0);
        }
    }

    public DownloadCallback(DownloadSession session) {
        this.session = session;
    }
}
