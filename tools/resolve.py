#!/usr/bin/env python3
"""Computes the library closure Gradle-style (highest version wins) from the root coordinates in
tools/roots.txt and writes the <dependency> list of deps/pom.xml between its two marker lines.
AndroidX POMs don't resolve as a Maven tree (exact ranges, AAR dependencies without <type>),
so the build declares the closure flat and non-transitive. Run: python3 tools/resolve.py"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)
NS = '{http://maven.apache.org/POM/4.0.0}'


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')


def fetch(coords):
    """Downloads the POMs of coords (g, a, v) with one Maven run."""
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords:
        return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(['mvn', '-q', '-B', '-fae', 'dependency:resolve'], cwd=d, capture_output=True, text=True)
        if r.returncode:
            for c in coords:
                if not os.path.exists(pom_path(*c)):
                    print('cannot fetch', ':'.join(c), file=sys.stderr)


def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def load(g, a, v, seen=None):
    """Returns (packaging, props, managed, deps) of a POM with its parents' properties and management."""
    fetch([(g, a, v)])
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    props, managed = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pg, pa, pv = text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version')
        parent = load(pg, pa, pv)
        if parent:
            props.update(parent[1]); managed.update(parent[2])
    props.update({'project.version': v, 'project.groupId': g, 'pom.version': v, 'version': v})
    pe = root.find(NS + 'properties')
    if pe is not None:
        for x in pe:
            props[x.tag.replace(NS, '')] = (x.text or '').strip()

    def sub(s):
        for _ in range(5):
            if s and '${' in s:
                s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
    if dm is not None:
        for d in dm.findall(NS + 'dependency'):
            dg, da, dv = sub(text(d, 'groupId')), sub(text(d, 'artifactId')), sub(text(d, 'version'))
            if text(d, 'scope') == 'import':
                bom = load(dg, da, dv)
                if bom:
                    for k, val in bom[2].items():
                        managed.setdefault(k, val)
            else:
                managed[(dg, da)] = dv
    deps = []
    de = root.find(NS + 'dependencies')
    if de is not None:
        for d in de.findall(NS + 'dependency'):
            if text(d, 'scope') in ('test', 'provided', 'system', 'import') or text(d, 'optional') == 'true':
                continue
            dg, da = sub(text(d, 'groupId')), sub(text(d, 'artifactId'))
            dv = sub(text(d, 'version')) or managed.get((dg, da))
            if dv:
                deps.append((dg, da, dv.strip('[]()').split(',')[0], text(d, 'type')))
    return sub(text(root, 'packaging')) or 'jar', props, managed, deps


def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r'[.\-]', v)]


def main():
    roots, pins, skip, aars = [], {}, set(), set()
    for line in open(os.path.join(HERE, 'roots.txt')):
        line = line.split('#')[0].strip()
        if not line:
            continue
        kind, coord = line.split(None, 1) if ' ' in line else ('root', line)
        g, a, v = (coord.split(':') + [''])[:3]
        if kind == 'pin':
            pins[(g, a)] = v
        elif kind == 'skip':
            skip.add((g, a))
        elif kind == 'aar':  # published as an AAR under a POM that names no packaging
            aars.add((g, a))
        else:
            roots.append((g, a, v))
    chosen, packaging, edges, frontier = {}, {}, {}, list(roots)
    while frontier:
        fetch([c for c in frontier])
        nxt = []
        for g, a, v in frontier:
            if (g, a) in skip:
                continue
            v = pins.get((g, a), v)
            if (g, a) in chosen and vkey(chosen[(g, a)]) >= vkey(v):
                continue
            info = load(g, a, v)
            if info is None:
                continue
            chosen[(g, a)] = v
            packaging[(g, a)] = info[0]
            edges[(g, a)] = [(dg, da) for dg, da, _, _ in info[3]]
            nxt += [(dg, da, dv) for dg, da, dv, _ in info[3]]
        frontier = nxt
    order, done = [], set()

    def visit(k):  # dependencies first, reversed below: dependents before dependencies (aapt's -S order)
        if k in done or k not in chosen:
            return
        done.add(k)
        for d in sorted(edges.get(k, [])):
            visit(d)
        order.append(k)
    for k in sorted(chosen):
        visit(k)
    out = []
    for (g, a) in reversed(order):
        v = chosen[(g, a)]
        pk = 'aar' if (g, a) in aars else packaging[(g, a)]
        if pk == 'pom':
            continue
        typ = 'aar' if pk == 'aar' else 'jar'
        if typ == 'jar' and pk not in ('jar', 'bundle'):
            typ = pk
        scope = 'provided' if typ == 'aar' else 'compile'
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{typ}</type><scope>{scope}</scope><exclusions><exclusion><groupId>*</groupId>'
                   f'<artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = os.path.join(ROOT, 'deps', 'pom.xml')
    s = open(pom).read()
    a, b = s.index('<!-- closure:begin -->'), s.index('<!-- closure:end -->')
    s = s[:a] + '<!-- closure:begin -->\n' + '\n'.join(out) + '\n    ' + s[b:]
    open(pom, 'w').write(s)
    print(len(out), 'artifacts')


if __name__ == '__main__':
    main()
