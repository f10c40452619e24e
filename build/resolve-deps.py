#!/usr/bin/env python3
"""Flattens the dependency closure of build/deps.spec from the POMs, the highest version winning (as Gradle
would), with the BOMs as constraints, and prints the <dependency> lines of build/android-libs/pom.xml and
build/android-test-libs/pom.xml. The build never runs it; run it by hand after changing build/deps.spec:
    python3 build/resolve-deps.py build/deps.spec
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET, functools
REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.cache/resolve-deps")
NS = "{http://maven.apache.org/POM/4.0.0}"

def fetch(g, a, v, ext="pom"):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(CACHE, path)
    if not os.path.exists(local):
        os.makedirs(os.path.dirname(local), exist_ok=True)
        try:
            data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
        except Exception as e:
            data = b""
        open(local, "wb").write(data)
    d = open(local, "rb").read()
    return d or None

def strip(tag): return tag.replace(NS, "")
def find(e, name):
    r = e.find(NS + name)
    if r is None: r = e.find(name)
    return r
def text(e, name, default=None):
    r = find(e, name)
    return r.text.strip() if r is not None and r.text else default

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            q = {"alpha": 0, "beta": 1, "rc": 1.5, "RC": 1.5}.get(m.group(1) if m else p, 1.8) if m else 1.8
            out.append((1, q, int(m.group(2)) if m and m.group(2) else 0))
    out.append((1.9, 0, 0))  # final release beats qualifiers
    return out

@functools.lru_cache(None)
def model(g, a, v):
    data = fetch(g, a, v)
    if data is None:
        return None
    root = ET.fromstring(data)
    props, dm = {}, {}
    parent = find(root, "parent")
    if parent is not None:
        pg, pa, pv = text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version")
        pm = model(pg, pa, pv)
        props.update(pm["props"]); dm.update(pm["dm"])
    gid = text(root, "groupId") or (text(parent, "groupId") if parent is not None else g)
    ver = text(root, "version") or (text(parent, "version") if parent is not None else v)
    props.update({"project.version": ver, "project.groupId": gid, "pom.version": ver, "version": ver})
    pe = find(root, "properties")
    if pe is not None:
        for c in pe: props[strip(c.tag)] = (c.text or "").strip()
    def sub(s):
        if s is None: return s
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dme = find(root, "dependencyManagement")
    if dme is not None:
        for d in find(dme, "dependencies") or []:
            dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
            if text(d, "scope") == "import":
                dm.update(model(dg, da, clean(dv))["dm"])
            else:
                dm[(dg, da)] = clean(dv) if dv else None
    deps = []
    de = find(root, "dependencies")
    if de is not None:
        for d in de:
            dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
            dv = sub(text(d, "version")) or dm.get((dg, da))
            scope = text(d, "scope", "compile"); opt = text(d, "optional", "false") == "true"
            excl = set()
            ee = find(d, "exclusions")
            if ee is not None:
                for x in ee: excl.add((text(x, "groupId"), text(x, "artifactId")))
            deps.append((dg, da, clean(dv) if dv else None, scope, opt, text(d, "type"), text(d, "classifier"), excl))
    return {"props": props, "dm": dm, "deps": deps, "packaging": text(root, "packaging", "jar")}

def clean(v):
    if v is None: return None
    v = v.strip()
    m = re.match(r"^\[([^,\]]+)(,[^\]]*)?\]$", v)
    if m: return m.group(1).strip()
    m = re.match(r"^[\[(]([^,]*),([^\])]*)[\])]$", v)
    if m: return (m.group(1) or m.group(2)).strip()
    return v

def closure(roots, boms, skip):
    constraints = {}
    for g, a, v in boms:
        for k, cv in model(g, a, v)["dm"].items():
            if cv: constraints[k] = cv
    selected = {}
    for it in range(30):
        req = {}
        seen = set()
        stack = [(g, a, v, set()) for g, a, v in roots]
        for g, a, v, _ in stack: req.setdefault((g, a), set()).add(v)
        while stack:
            g, a, v, excl = stack.pop()
            v = selected.get((g, a), v)
            if (g, a, v) in seen: continue
            seen.add((g, a, v))
            m = model(g, a, v)
            if m is None:
                continue
            for dg, da, dv, scope, opt, typ, cls, dex in m["deps"]:
                if scope not in ("compile", "runtime") or opt or cls: continue
                if (dg, da) in excl or (dg, "*") in excl: continue
                if any(p.search(f"{dg}:{da}") for p in skip): continue
                if dv is None: raise SystemExit(f"no version {dg}:{da} in {g}:{a}:{v}")
                req.setdefault((dg, da), set()).add(dv)
                stack.append((dg, da, dv, excl | dex))
        new = {}
        for k, vs in req.items():
            vs = set(vs)
            if k in constraints: vs.add(constraints[k])
            new[k] = max(vs, key=vkey)
        if new == selected: break
        selected = new
    out = []
    for (g, a), v in sorted(selected.items()):
        if model(g, a, v) is None: raise SystemExit(f"not served {g}:{a}:{v}")
        pk = model(g, a, v)["packaging"]
        if pk == "pom": continue
        out.append((g, a, v, "aar" if pk == "aar" else "jar"))
    return out

def xml(deps):
    x = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    return "\n".join(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     + ("" if t == "jar" else f"<type>{t}</type>") + x + "</dependency>" for g, a, v, t in deps)

def main(spec):
    roots, test, boms, skip = [], [], [], []
    target = roots
    for line in open(spec):
        line = line.split("#")[0].strip()
        if not line: continue
        if line == "test:": target = test
        elif line.startswith("bom "): boms.append(line[4:].split(":"))
        elif line.startswith("skip "): skip.append(re.compile(line[5:]))
        else: target.append(line.split(":"))
    main_deps = closure(roots, boms, skip)
    all_deps = closure(roots + test, boms, skip)
    print("<!-- android-libs -->\n" + xml(main_deps))
    print("<!-- android-test-libs -->\n" + xml([d for d in all_deps if d not in main_deps]))

main(sys.argv[1])
