/*
 * Wires the activity-level component from a root zzd, a required activity module and two optional
 * modules. The constructor assigns provider fields in dependency order, each built from earlier
 * fields or from the root's public fields. The public methods read those providers: zza gives the
 * PlacesClient from h, zzd and zze read i and l, and zzb reaches the root's g. zzc gathers seven
 * fragment entries whose providers all lead back to h and i.
 */
package com.google.android.libraries.places;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.internal.zzbut;
import com.google.android.libraries.places.internal.zzbwl;
import com.google.android.libraries.places.internal.zzbwm;
import com.google.android.libraries.places.internal.zzbwn;
import com.google.android.libraries.places.internal.zzbwp;
import com.google.android.libraries.places.internal.zzfd;
import com.google.android.libraries.places.internal.zzgq;
import com.google.android.libraries.places.internal.zzgv;
import com.google.android.libraries.places.internal.zzgx;
import com.google.android.libraries.places.internal.zzif;
import com.google.android.libraries.places.internal.zzii;
import com.google.android.libraries.places.internal.zzil;
import com.google.android.libraries.places.internal.zzin;
import com.google.android.libraries.places.internal.zziq;
import com.google.android.libraries.places.internal.zziv;
import com.google.android.libraries.places.internal.zziy;
import com.google.android.libraries.places.internal.zzjb;
import com.google.android.libraries.places.internal.zzje;
import com.google.android.libraries.places.internal.zzjg;
import com.google.android.libraries.places.internal.zzkk;
import com.google.android.libraries.places.internal.zzkm;
import com.google.android.libraries.places.internal.zzkw;
import com.google.android.libraries.places.internal.zzlj;
import com.google.android.libraries.places.internal.zzlm;
import com.google.android.libraries.places.internal.zzlo;
import com.google.android.libraries.places.internal.zzlr;
import com.google.android.libraries.places.internal.zzlu;
import com.google.android.libraries.places.internal.zzlw;
import com.google.android.libraries.places.internal.zzlz;
import com.google.android.libraries.places.internal.zzmb;
import com.google.android.libraries.places.internal.zzme;
import com.google.android.libraries.places.internal.zzmm;
import com.google.android.libraries.places.internal.zzmq;
import com.google.android.libraries.places.internal.zzmv;
import com.google.android.libraries.places.internal.zzmz;
import com.google.android.libraries.places.internal.zznf;
import com.google.android.libraries.places.internal.zznl;
import com.google.android.libraries.places.internal.zznr;
import com.google.android.libraries.places.internal.zzod;
import com.google.android.libraries.places.internal.zzoh;
import com.google.android.libraries.places.internal.zzop;
import com.google.android.libraries.places.internal.zzou;
import com.google.android.libraries.places.internal.zzqb;
import com.google.android.libraries.places.internal.zzqc;
import com.google.android.libraries.places.internal.zzqj;
import com.google.android.libraries.places.internal.zzqt;
import com.google.android.libraries.places.internal.zzre;
import com.google.android.libraries.places.internal.zzsd;
import com.google.android.libraries.places.internal.zzsi;
import com.google.android.libraries.places.internal.zzul;
import com.google.android.libraries.places.internal.zzwm;
import com.google.android.libraries.places.internal.zzwz;
import com.google.android.libraries.places.internal.zzxb;
import com.google.android.libraries.places.internal.zzyd;
import com.google.android.libraries.places.internal.zzza;
import com.google.android.libraries.places.internal.zzzc;
import com.google.android.libraries.places.widget.AdvancedPlaceDetailsCompactFragment;
import com.google.android.libraries.places.widget.AdvancedPlaceDetailsFragment;
import com.google.android.libraries.places.widget.AdvancedPlaceListFragment;
import com.google.android.libraries.places.widget.AdvancedPlaceSearchFragment;
import com.google.android.libraries.places.widget.PlaceDetailsCompactFragment;
import com.google.android.libraries.places.widget.PlaceDetailsFragment;
import com.google.android.libraries.places.widget.PlaceSearchFragment;
import com.google.android.libraries.places.widget.internal.placedetails.zzcc;
import com.google.android.libraries.places.widget.internal.placedetails.zzcl;
import com.google.android.libraries.places.widget.internal.placedetails.zzcn;
import com.google.android.libraries.places.widget.internal.placedetails.zzp;
import com.google.android.libraries.places.widget.internal.placedetails.zzr;
import com.google.android.libraries.places.widget.zzah;
import com.google.android.libraries.places.widget.zzao;
import com.google.android.libraries.places.widget.zzbj;
import com.google.android.libraries.places.widget.zzbm;
import com.google.android.libraries.places.widget.zzbp;
import com.google.android.libraries.places.widget.zzz;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

final class zzc extends zze {
  /**
   * Read only by zzb(), which returns a value from the root's g rather than from a provider of
   * this component.
   */
  private final zzd zzaa;

  public final zzbwp a;

  public final zzbwm b;

  public final zzbwm c;

  public final zzbwp d;

  public final zzbwp e;

  public final zzbwp f;

  public final zzbwm g;

  public final zzbwp h;

  public final zzbwp i;

  public final zzbwp j;

  public final zzbwp k;

  public final zzbwp l;

  public final zzbwp m;

  public final zzbwm n;

  public final zzbwm o;

  public final zzbwp p;

  public final zzbwm q;

  public final zzbwm r;

  public final zzbwm s;

  public final zzbwm t;

  public final zzbwm u;

  public zzc(
      zzd appComponent,
      zzqt activityModule,
      zzqj clientModule,
      zzbut sessionModule) {
    this.zzaa = appComponent;

    // f, h and the zzkk and zzlj factories nested in h all take a, which wraps the root's c.
    this.a = zzbwl.zza(appComponent.c);

    // The required activity module goes through zzbwn.zza, while the client and session modules,
    // which zzb lets stay null, go through zzbwn.zzc.
    this.b = zzbwn.zza(activityModule);

    this.c = zzbwn.zzc(clientModule);

    // d combines the root's c with the client module, and e then takes the root's i, the activity
    // module and d, so both must follow b and c.
    this.d =
        zzbwl.zza(
            zzqb.zza(appComponent.c, this.c));

    this.e =
        zzbwl.zza(
            zzgx.zza(appComponent.i, b, this.d));

    // f gathers a, e, the root's e, f and g and several argument-free factories, with zzoh.zza()
    // called twice; it must follow e and precede h, which takes it.
    this.f =
        zzbwl.zza(
            zzod.zza(
                this.a,
                zzre.zzc(appComponent.e),
                zznf.zzc(appComponent.f, zznr.zza()),
                zznl.zzc(appComponent.f),
                this.e,
                appComponent.g,
                zzmm.zza(),
                zzmq.zza(zzoh.zza()),
                zzmv.zza(),
                zzmz.zza(zzoh.zza())));

    // Shared by two of the factories below, so created only once.
    zzlo loggerFactory = zzlo.zza(zziq.zza());

    // Passed to zzkk directly and also into the zzlj and zziy factories nested inside it.
    zzkm contextHolderFactory = zzkm.zzc(appComponent.d);

    // The session module is used only as the last zzkk argument inside h.
    this.g = zzbwn.zzc(sessionModule);

    // h combines a, f, e, the client module and a zzkk factory with twenty-five inputs, among them
    // the session module and the root's d, g, k, l, m and n, while the root's o reaches it through
    // zziy and the root's q goes straight to zzif. zza returns its value, and j, k, m and p below
    // all take h.
    this.h =
        zzbwl.zza(
            zzif.zza(
                this.a,
                this.f,
                zzgq.zzc(
                    appComponent.d,
                    appComponent.j,
                    zzou.zza(zzop.zza())),
                zzgv.zzc(appComponent.d, appComponent.g),
                this.e,
                appComponent.g,
                zzkk.zzc(
                    this.a,
                    this.d,
                    appComponent.k,
                    this.e,
                    appComponent.g,
                    zzmb.zza(zziq.zza(), loggerFactory),
                    zzlu.zza(),
                    zzjg.zza(zzil.zza(), zzii.zza()),
                    zzlz.zza(),
                    zzlw.zza(zziq.zza(), loggerFactory),
                    zzlm.zza(zzil.zza(), zzii.zza()),
                    zzje.zza(),
                    zzjb.zza(),
                    zzin.zza(zziq.zza()),
                    zzkw.zza(),
                    zzlr.zza(),
                    zziv.zzc(this.c),
                    zzme.zza(),
                    contextHolderFactory,
                    appComponent.m,
                    zzlj.zzc(
                        appComponent.d,
                        appComponent.l,
                        this.a,
                        contextHolderFactory,
                        appComponent.m),
                    appComponent.n,
                    zziy.zzc(appComponent.o, contextHolderFactory),
                    this.c,
                    this.g),
                appComponent.q,
                this.c));

    // i needs only the root's i and the activity module, not h; zzd returns its value, l wraps it,
    // and the four widget builders below take it with h.
    this.i =
        zzbwl.zza(
            zzqc.zza(appComponent.i, b));

    // j, k, m and p share one shape, a builder over h, i and the root's a and g wrapped by a
    // different outer factory; j feeds s and t, k feeds u, m feeds n and o, and p feeds q and r.
    this.j =
        zzcc.zzb(
            zzcl.zzb(
                h,
                this.i,
                appComponent.a,
                appComponent.g));

    this.k =
        zzyd.zzb(
            zzza.zzb(
                h,
                this.i,
                appComponent.a,
                appComponent.g));

    this.l =
        zzsd.zzb(
            zzsi.zzb(this.i));

    // zzf is named in full because the simple name zzf in this package means the class zzd
    // extends.
    this.m =
        com.google.android.libraries.places.widget.internal.placedetails.zzf.zzb(
            zzp.zzb(
                h,
                this.i,
                appComponent.a,
                appComponent.g));

    // n and o, the two advanced place-details entries, both come from this one factory, so both
    // depend on m.
    zzr detailsModuleFactory = zzr.zzc(appComponent.d, this.m);

    this.n =
        zzbwn.zza(
            zzz.zza(detailsModuleFactory));

    // This zzp is spelled out because zzp is already imported from the placedetails package for m.
    this.o =
        zzbwn.zza(
            com.google.android.libraries.places.widget.zzp.zza(detailsModuleFactory));

    this.p =
        zzwm.zzb(
            zzwz.zzb(
                h,
                this.i,
                appComponent.a,
                appComponent.g));

    // q and r, the advanced list and search entries, both lead back to p through this value.
    zzxb placeListModule = zzxb.zzc(appComponent.d, p);

    this.q =
        zzbwn.zza(
            zzah.zza(placeListModule));

    this.r =
        zzbwn.zza(
            zzao.zza(placeListModule));

    // s and t, the plain details and compact entries, both lead back to j through this value.
    zzcn detailsModule = zzcn.zzc(appComponent.d, j);

    this.s =
        zzbwn.zza(
            zzbm.zza(detailsModule));

    this.t =
        zzbwn.zza(
            zzbj.zza(detailsModule));

    // u alone comes from k and backs the PlaceSearchFragment entry.
    this.u =
        zzbwn.zza(
            zzbp.zza(
                zzzc.zzc(appComponent.d, this.k)));
  }

  /**
   * The cast is unchecked, so a provider value of another type fails here with ClassCastException
   * rather than while wiring.
   */
  @Override
  public final PlacesClient zza() {
    return (PlacesClient) h.zzb();
  }

  // Maps each widget fragment class to its factory.
  @Override
  public final Map zzc() {
    // A new map is built per call; ImmutableMap rejects null values and duplicate keys, so each of
    // the seven providers must return non-null and each fragment class appears once, matching the
    // expected size of 7.
    return ImmutableMap.builderWithExpectedSize(7)
        .put(AdvancedPlaceDetailsFragment.class, n.zzb())
        .put(AdvancedPlaceDetailsCompactFragment.class, o.zzb())
        .put(AdvancedPlaceListFragment.class, q.zzb())
        .put(AdvancedPlaceSearchFragment.class, r.zzb())
        .put(PlaceDetailsFragment.class, s.zzb())
        .put(PlaceDetailsCompactFragment.class, t.zzb())
        .put(PlaceSearchFragment.class, u.zzb())
        .build();
  }

  /**
   * l, read by zze, is built from this same i.
   */
  @Override
  public final zzul zzd() {
    return (zzul) i.zzb();
  }

  @Override
  public final zzsd zze() {
    return (zzsd) l.zzb();
  }

  /**
   * Goes through the root, so every component made from one zzd reads the same g provider.
   */
  @Override
  public final zzfd zzb() {
    return (zzfd) zzaa.g.zzb();
  }
}
