package com.mivorio.dev623844.app687100;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Glide decodes with the 32-bit ARGB_8888 pixel format, which keeps alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
