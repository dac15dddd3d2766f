/*
 * Wires the root component from a single zzpu module, assigning provider fields in dependency
 * order and exposing them as public fields that zzc reads directly. Most fields lead back to b
 * through d: e, f and j come from d, h builds on e and g, i on e and h, and q on p, h and g. zzb
 * returns the value of a, and zza starts a new zzb bound to this root, so every component built
 * through it shares these providers.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.internal.zzbwl;
import com.google.android.libraries.places.internal.zzbwm;
import com.google.android.libraries.places.internal.zzbwn;
import com.google.android.libraries.places.internal.zzbwp;
import com.google.android.libraries.places.internal.zzbwr;
import com.google.android.libraries.places.internal.zzbws;
import com.google.android.libraries.places.internal.zzbwt;
import com.google.android.libraries.places.internal.zzff;
import com.google.android.libraries.places.internal.zzfo;
import com.google.android.libraries.places.internal.zzgj;
import com.google.android.libraries.places.internal.zzgk;
import com.google.android.libraries.places.internal.zzgl;
import com.google.android.libraries.places.internal.zzlc;
import com.google.android.libraries.places.internal.zzoz;
import com.google.android.libraries.places.internal.zzpb;
import com.google.android.libraries.places.internal.zzpd;
import com.google.android.libraries.places.internal.zzpf;
import com.google.android.libraries.places.internal.zzpg;
import com.google.android.libraries.places.internal.zzpj;
import com.google.android.libraries.places.internal.zzpk;
import com.google.android.libraries.places.internal.zzpm;
import com.google.android.libraries.places.internal.zzpn;
import com.google.android.libraries.places.internal.zzpo;
import com.google.android.libraries.places.internal.zzps;
import com.google.android.libraries.places.internal.zzpu;
import com.google.android.libraries.places.internal.zzqn;
import com.google.android.libraries.places.internal.zzqo;
import com.google.android.libraries.places.internal.zzqz;
import com.google.android.libraries.places.internal.zztv;
import com.google.android.libraries.places.internal.zzua;

final class zzd extends zzf {
  /**
   * Holds this for zza to hand to each new zzb.
   */
  private final zzd zzv = this;

  /**
   * a takes nothing from the module and is set by its initializer, which runs before the
   * constructor body.
   */
  public final zzbwp a = zzbwl.zza(zzua.zza());

  public final zzbwm b;

  public final zzpm c;

  public final zzpn d;

  public final zzpo e;

  public final zzpk f;

  public final zzbwp g;

  public final zzbwp h;

  public final zzqz i;

  public final zzpg j;

  public final zzbwp k;

  public final zzbwp l;

  public final zzbwp m;

  public final zzgj n;

  public final zzbwp o;

  public final zzbwp p;

  public final zzbwp q;

  public zzd(zzpu module) {
    // b must be assigned first, since c, d and everything built from d read it.
    this.b = zzbwn.zza(module);

    this.c = zzpm.zzc(b);

    this.d = zzpn.zzc(b);

    this.e = zzpo.zzc(d);

    this.f = zzpk.zzc(d);

    // g is wrapped with zzbwt rather than zzbwl like its neighbours; h, q and many zzc providers
    // take it.
    this.g =
        zzbwt.zza(
            zzff.zza());

    this.h =
        zzbwl.zza(
            zzqo.zza(
                e,
                zzfo.zza(),
                g));

    // i combines a zzqn factory over e with h, so it must follow both.
    this.i =
        zzqz.zzc(
            zzqn.zzc(e),
            h);

    this.j = zzpg.zzc(d);

    this.k =
        zzbwl.zza(
            zzpf.zza());

    this.l =
        zzbwl.zza(
            zzpb.zza());

    // m takes d and l; zzc passes it to both zzkk and zzlj.
    this.m =
        zzbwl.zza(
            zzlc.zza(d, l));

    // Collection with a single element, built from h.
    zzbwr listBuilder = zzbws.zza(1, 0);
    listBuilder.zza(zzgl.zza(h));

    // zzc passes n to its zzkk factory.
    this.n =
        zzgj.zzc(
            zzgk.zzc(listBuilder.zzb()));

    this.o =
        zzbwl.zza(
            zzoz.zza());

    this.p =
        zzbwl.zza(
            zzpd.zza());

    // q combines p, h and g, with zzfo.zza() passed twice; zzc hands it to zzif as part of h.
    this.q =
        zzbwl.zza(
            zzpj.zza(
                p,
                h,
                zzfo.zza(),
                zzfo.zza(),
                g));
  }

  @Override
  public final zztv zzb() {
    return (zztv) a.zzb();
  }

  @Override
  public final zzps zza() {
    // Each call returns a fresh builder bound to this root.
    return new zzb(zzv);
  }
}
