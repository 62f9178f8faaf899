#!/usr/bin/env python3
"""Resource step of the build (run by the pom in generate-sources, from the repo root).

1. Collects the resources of the AARs in the dependency tree (target/aar2jar-tree.txt, written by
   tools/aar2jar.py; the .aar files sit next to their POMs in the local Maven repository) into
   target/libres/<group>_<artifact>/res, with each library's package from its AndroidManifest.xml.
2. Makes them digestible by Debian's aapt v1 with the API 29 framework-res.apk:
   - directories with a -vNN qualifier above 29 are left out; a resource that only stands there
     moves to the same directory without the -vNN qualifier;
   - inline `<aapt:attr>` resources are written out as files of their own and referenced;
   - `<macro>` is left out; style items, XML attributes and references that name framework
     (android:) resources the API 29 framework lacks or keeps private are left out;
     `<attr name="android:x"/>` of such attributes in a declare-styleable is left out, and the
     generated R keeps its field (pointing at an attribute id no framework has), so library code
     that reads it finds "no value" instead of failing.
3. Runs aapt once over src/main/res (first, so the app's resources win) and the libraries' res:
   R classes for the app, the project's other packages and every library into
   target/generated-sources/r, and the packaged resources into target/app-resources.ap_.
4. Writes target/robolectric-config/com/android/tools/test_config.properties so that Robolectric
   loads those resources in its default binary mode.
Skips the work when nothing it reads changed. Env vars: RES_MANIFEST, RES_DIR, RES_TARGET, M2_REPO,
RES_OVERLAY: a resource directory laid over RES_DIR (its values win), as a build variant's res is; its
packaged resources and Robolectric config go to RES_TARGET/<overlay's build name> (the coaching build:
src/coaching/res, target/coaching), the R classes stay those of RES_DIR, as the overlay only sets values.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile, json
import xml.etree.ElementTree as ET

SANITIZER_VERSION = "11"
ROOT = os.getcwd()
MANIFEST = os.path.abspath(os.environ.get("RES_MANIFEST", "src/main/AndroidManifest.xml"))
RES_DIR = os.path.abspath(os.environ.get("RES_DIR", "src/main/res"))
TARGET = os.path.abspath(os.environ.get("RES_TARGET", "target"))
M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
OVERLAY = os.path.abspath(os.environ["RES_OVERLAY"]) if os.environ.get("RES_OVERLAY") else None
OUT = os.path.join(TARGET, os.path.basename(os.path.dirname(OVERLAY))) if OVERLAY else TARGET
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAX_API = 29
APP_PACKAGE = "velrato.android.virtuagym.pro.jongpersonaltraining"
PROJECT_PACKAGES = ["velrato.android.features.common", "velrato.android.features.devices",
                    "velrato.android.features.ui.activity", "velrato.android.qr_code_check_in",
                    "velrato.virtuagym.client.android",
                    "com.brightcove.player"]  # Brightcove has no AAR: its R gets the app's ids
LIBRES = os.path.join(TARGET, "libres")
R_OUT = os.path.join(OUT, "generated-sources", "r")
APK = os.path.join(OUT, "app-resources.ap_")
CONFIG = os.path.join(OUT, "robolectric-config", "com", "android", "tools", "test_config.properties")
STAMP = os.path.join(OUT, "resources.stamp")
ANDROID_NS = "http://schemas.android.com/apk/res/android"
AAPT_NS = "http://schemas.android.com/aapt"
FAKE_ATTR_BASE = 0x0101FFFF  # no framework attribute has this id (API 29 ends at 0x010106xx)


def log(msg):
    print("[resources] " + msg, flush=True)


# ---------------------------------------------------------------- framework symbols
def framework_public():
    """{(type, name)} of the public resources of framework-res.apk, cached in target/."""
    cache = os.path.join(TARGET, "framework-public.txt")
    if os.path.exists(cache) and os.path.getmtime(cache) >= os.path.getmtime(FRAMEWORK):
        return {tuple(l.split("/", 1)) for l in open(cache).read().split()}
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    pub = set()
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+): flags=0x([0-9a-f]+)", out):
        if int(m.group(3), 16) & 0x40000000:
            pub.add((m.group(1), m.group(2)))
    os.makedirs(TARGET, exist_ok=True)
    open(cache, "w").write("\n".join(sorted(t + "/" + n for t, n in pub)) + "\n")
    return pub


# ---------------------------------------------------------------- libraries
def tree_aars():
    """[(group, artifact, version, aar path)] of the non-test AARs in the dependency tree."""
    tree = os.path.join(TARGET, "aar2jar-tree.txt")
    if not os.path.exists(tree):
        sys.exit("[resources] %s is missing: run tools/aar2jar.py first" % tree)
    seen, res = set(), []
    for line in open(tree, encoding="utf-8"):
        m = re.search(r"([\w.\-]+):([\w.\-]+):\w+:(?:[\w.\-]+:)?([\w.\-]+):(\w+)\s*$", line.strip())
        if not m or m.group(4) == "test":
            continue
        g, a, v, _ = m.groups()
        p = os.path.join(M2, *g.split("."), a, v, "%s-%s.aar" % (a, v))
        if os.path.exists(p) and (g, a) not in seen:
            seen.add((g, a))
            res.append((g, a, v, p))
    return res


def aar_package(z):
    try:
        t = z.read("AndroidManifest.xml").decode("utf-8", "replace")
    except KeyError:
        return None
    m = re.search(r'<manifest[^>]*\spackage\s*=\s*"([^"]+)"', t, re.S)
    return m.group(1) if m else None


def extract(g, a, v, path, public):
    """Extracts and sanitizes the AAR's res/ (cached); returns (res dir or None, package)."""
    dest = os.path.join(LIBRES, "%s_%s" % (g, a))
    stamp = os.path.join(dest, "stamp.json")
    key = {"aar": path, "mtime": os.path.getmtime(path), "size": os.path.getsize(path),
           "sanitizer": SANITIZER_VERSION}
    if os.path.exists(stamp):
        old = json.load(open(stamp))
        if old.get("key") == key:
            return old.get("res"), old.get("package"), old.get("dropped_styleable", {})
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    z = zipfile.ZipFile(path)
    pkg = aar_package(z)
    names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
    res, dropped = None, {}
    if names and pkg:
        for n in names:
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(z.read(n))
        res = os.path.join(dest, "res")
        dropped = Sanitizer(res, public).run()
    json.dump({"key": key, "res": res, "package": pkg, "dropped_styleable": dropped},
              open(stamp, "w"), indent=1)
    return res, pkg, dropped


# ---------------------------------------------------------------- sanitizing
NEUTRAL = {"color": "#ff808080", "dimen": "0dp", "bool": "false", "integer": "0"}
REF = re.compile(r"^[@?]\+?(?:\*)?android:(?:(\w+)/)?([\w.]+)$")
VQUAL = re.compile(r"-v(\d+)$")


def qualifier_version(dirname):
    m = VQUAL.search(dirname)
    return int(m.group(1)) if m else 0


class Sanitizer:
    def __init__(self, res, public):
        self.res, self.public = res, public
        self.dropped_styleable = {}  # styleable name -> [android attr names left out]

    def known(self, type_, name):
        return (type_, name) in self.public

    def expand(self, value, depth=0):
        """@macro/x is replaced by the macro's value (aapt2 substitutes them when it compiles)."""
        if value and value.strip().startswith("@macro/") and depth < 10:
            name = value.strip()[7:]
            if name in self.macros:
                return self.expand(self.macros[name], depth + 1)
        return value

    def ref_ok(self, value):
        """False for a reference to a framework resource that API 29 lacks or keeps private."""
        v = (value or "").strip()
        m = REF.match(v)
        if not m:
            return True
        type_ = m.group(1) or "attr"
        if v.startswith("?") and type_ != "attr":
            type_ = "attr"
        return self.known(type_, m.group(2))

    def parent_ok(self, parent):
        """A style parent names a style: android:Theme.X or @android:style/Theme.X."""
        m = re.match(r"^@?\*?android:(?:style/)?([\w.]+)$", parent.strip())
        return not m or self.known("style", m.group(1))

    def run(self):
        self.drop_new_versions()
        self.macros = {}
        for d in sorted(os.listdir(self.res)):
            if d == "values" or d.startswith("values-"):
                for f in glob_xml(os.path.join(self.res, d)):
                    if "<macro" in open(f, encoding="utf-8").read():
                        for e in parse(f).getroot():
                            if e.tag == "macro":
                                self.macros[e.get("name")] = (e.text or "").strip()
        for d in sorted(os.listdir(self.res)):
            full = os.path.join(self.res, d)
            for f in sorted(os.listdir(full)):
                p = os.path.join(full, f)
                if not f.endswith(".xml"):
                    continue
                if d == "values" or d.startswith("values-"):
                    self.values_file(p)
                else:
                    self.xml_file(p, d, f[:-4])
        declare_ids([self.res], os.path.join(self.res, "values", "aapt1_ids.xml"))
        return self.dropped_styleable

    # -- directories above MAX_API
    def drop_new_versions(self):
        dirs = os.listdir(self.res)
        for d in sorted(dirs, key=qualifier_version):
            ver = qualifier_version(d)
            if ver <= MAX_API:
                continue
            src = os.path.join(self.res, d)
            base = VQUAL.sub("", d)
            # the highest kept sibling with the same other qualifiers
            siblings = [x for x in os.listdir(self.res) if VQUAL.sub("", x) == base
                        and qualifier_version(x) <= MAX_API]
            if d.startswith("values"):
                kept = set()
                for s in siblings + [base]:
                    for f in glob_xml(os.path.join(self.res, s)):
                        kept |= {(e.tag, e.get("name")) for e in parse(f).getroot()}
                extra = [e for f in glob_xml(src) for e in parse(f).getroot()
                         if (e.tag, e.get("name")) not in kept and e.tag not in ("eat-comment",)]
                if extra:
                    os.makedirs(os.path.join(self.res, base), exist_ok=True)
                    root = ET.Element("resources")
                    root.extend(extra)
                    write(ET.ElementTree(root),
                          os.path.join(self.res, base, "values_from_%s.xml" % d.replace("-", "_")))
            else:
                kept = set()
                for s in siblings + [base]:
                    if os.path.isdir(os.path.join(self.res, s)):
                        kept |= {os.path.splitext(f)[0] for f in os.listdir(os.path.join(self.res, s))}
                for f in os.listdir(src):
                    if os.path.splitext(f)[0] not in kept:
                        os.makedirs(os.path.join(self.res, base), exist_ok=True)
                        shutil.move(os.path.join(src, f), os.path.join(self.res, base, f))
            shutil.rmtree(src)

    # -- values
    def values_file(self, path):
        tree = parse(path)
        root = tree.getroot()
        changed = False
        for el in root.iter():
            if el.text and "@macro/" in el.text:
                el.text = self.expand(el.text); changed = True
        for e in list(root):
            if e.tag == "macro" or (e.tag == "item" and e.get("type") == "macro"):
                root.remove(e); changed = True; continue
            if e.tag == "style":
                parent = e.get("parent")
                if parent and not self.parent_ok(parent):
                    del e.attrib["parent"]; changed = True
                for it in list(e):
                    n = it.get("name", "")
                    if (n.startswith("android:") and not self.known("attr", n[8:])) or \
                            not self.ref_ok(it.text):
                        e.remove(it); changed = True
                continue
            if e.tag == "dimen" and (e.text or "").strip().endswith("%"):  # a fraction
                e.tag = "item"; e.set("type", "dimen"); e.set("format", "fraction"); changed = True
                continue
            if e.tag == "id":  # <id name="x"/> is aapt2's short form
                e.tag = "item"; e.set("type", "id"); e.text = None; changed = True; continue
            if e.tag == "declare-styleable":
                for at in list(e):
                    n = at.get("name", "")
                    if at.tag == "attr" and n.startswith("android:") and (at.get("format") or len(at)):
                        at.attrib.pop("format", None)  # framework attributes can't be redefined
                        for c in list(at):
                            at.remove(c)
                        changed = True
                    if at.tag == "attr" and n.startswith("android:") and not self.known("attr", n[8:]):
                        e.remove(at); changed = True
                        self.dropped_styleable.setdefault(e.get("name"), []).append(n[8:])
                continue
            if e.tag == "public" and e.get("name", "").startswith("android:"):
                root.remove(e); changed = True; continue
            # plain values (color, dimen, item, array ...) that point at a missing framework value
            # (API 31+ system palette colours and the like): a colour or dimension keeps its name
            # with a neutral value, so that what points at it still links; anything else goes
            if not self.ref_ok(e.text) or any(not self.ref_ok(c.text) for c in e):
                kind = e.get("type") if e.tag == "item" else e.tag
                if kind in NEUTRAL and not len(e):
                    e.text = NEUTRAL[kind]
                else:
                    root.remove(e)
                changed = True
        if changed:
            write(tree, path)

    # -- XML files (drawable, layout, color, anim ...)
    def xml_file(self, path, dirname, name):
        tree = parse(path)
        changed, counter = False, [0]
        if self.fix_element(tree.getroot()):
            changed = True
        changed |= self.extract_inline(tree.getroot(), dirname, name, counter)
        if changed:
            write(tree, path)

    def fix_element(self, el):
        changed = False
        for k in list(el.attrib):
            if el.attrib[k].startswith("@macro/"):
                el.attrib[k] = self.expand(el.attrib[k]); changed = True
            if k.startswith("{%s}" % ANDROID_NS) and not self.known("attr", k.split("}")[1]):
                del el.attrib[k]; changed = True
            elif not self.ref_ok(el.attrib[k]):
                del el.attrib[k]; changed = True
        for c in el:
            changed |= self.fix_element(c)
        return changed

    def extract_inline(self, el, dirname, name, counter):
        """Writes each <aapt:attr name="x"><child/></aapt:attr> out as its own file and sets
        x="@type/file" on the parent, as aapt2 does."""
        changed = False
        type_ = dirname.split("-")[0]
        for c in list(el):
            if c.tag == "{%s}attr" % AAPT_NS:
                attr = c.get("name")
                kids = list(c)
                el.remove(c); changed = True
                if not kids or not attr:
                    continue
                counter[0] += 1
                newname = "%s__aapt_%d" % (name, counter[0])
                child = kids[0]
                self.extract_inline(child, dirname, newname, [0])
                write(ET.ElementTree(child), os.path.join(self.res, dirname, newname + ".xml"))
                if attr.startswith("android:"):
                    if self.known("attr", attr[8:]):
                        el.set("{%s}%s" % (ANDROID_NS, attr[8:]), "@%s/%s" % (type_, newname))
                else:
                    el.set(attr, "@%s/%s" % (type_, newname))
            else:
                changed |= self.extract_inline(c, dirname, name, counter)
        return changed


ID_REF = re.compile(r'"@id/([\w.]+)"')


def declare_ids(res_dirs, out):
    """aapt v1 wants an id declared before a layout points at it (@id/x ahead of its @+id/x):
    declares every @id/x that the XML files name."""
    ids = set()
    for res in res_dirs:
        for d in sorted(os.listdir(res)):
            if d == "values" or d.startswith("values-"):
                continue
            for f in glob_xml(os.path.join(res, d)):
                ids |= set(ID_REF.findall(open(f, encoding="utf-8", errors="replace").read()))
    if ids:
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w", encoding="utf-8") as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            fh.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
            fh.write("</resources>\n")
    return bool(ids)


def glob_xml(d):
    return [os.path.join(d, f) for f in sorted(os.listdir(d)) if f.endswith(".xml")] if os.path.isdir(d) else []


_NS_SEEN = {}


def parse(path):
    # keep namespace prefixes as written (aapt reads the xmlns declarations)
    for ev, (prefix, uri) in ET.iterparse(path, events=("start-ns",)):
        if prefix not in _NS_SEEN:
            _NS_SEEN[prefix] = uri
            try:
                ET.register_namespace(prefix, uri)
            except ValueError:
                pass
    return ET.parse(path)


def write(tree, path):
    tree.write(path, encoding="utf-8", xml_declaration=True)


def explicit_parents(res_dirs, app_res):
    """aapt v1 takes 'A.B' without a parent attribute as a child of style 'A'; where no 'A'
    exists (aapt2 lets that pass), the style gets parent="" (no parent)."""
    files = [f for d in res_dirs + [app_res] for v in sorted(os.listdir(d))
             if v == "values" or v.startswith("values-") for f in glob_xml(os.path.join(d, v))]
    names = set()
    for f in files:
        names |= set(re.findall(r'<style\b[^>]*\bname="([^"]+)"', open(f, encoding="utf-8").read()))
    for d in res_dirs:
        for v in sorted(os.listdir(d)):
            if not (v == "values" or v.startswith("values-")):
                continue
            for f in glob_xml(os.path.join(d, v)):
                tree, changed = None, False
                if "<style" not in open(f, encoding="utf-8").read():
                    continue
                tree = parse(f)
                for e in tree.getroot():
                    n = e.get("name", "")
                    if e.tag == "style" and e.get("parent") is None and "." in n \
                            and n.rsplit(".", 1)[0] not in names:
                        e.set("parent", ""); changed = True
                if changed:
                    write(tree, f)


# ---------------------------------------------------------------- R post-processing
def patch_styleables(dropped):
    """Gives every R class back the fields of the android: attributes left out of a styleable:
    each gets an attribute id no framework has, so reading it answers 'no value'."""
    if not dropped:
        return
    fake = {}
    for sty in sorted(dropped):
        for a in dropped[sty]:
            fake.setdefault(a, FAKE_ATTR_BASE - len(fake))
    for dirpath, _, files in os.walk(R_OUT):
        if "R.java" not in files:
            continue
        p = os.path.join(dirpath, "R.java")
        src = open(p, encoding="utf-8").read()
        for sty, attrs in dropped.items():
            src = patch_one(src, sty, sorted(set(attrs)), fake)
        open(p, "w", encoding="utf-8").write(src)


def patch_one(src, sty, attrs, fake):
    arr = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % re.escape(sty), src)
    if not arr:
        return src
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", arr.group(2))]
    fields = {}
    for m in re.finditer(r"public static (?:final )?int %s_(\w+) = (\d+);" % re.escape(sty), src):
        if int(m.group(2)) < len(ids):
            fields.setdefault(m.group(1), int(m.group(2)))
    add = [a for a in attrs if "android_" + a not in fields]
    if not add:
        return src
    named = sorted([(ids[i], f) for f, i in fields.items()] + [(fake[a], "android_" + a) for a in add])
    unnamed = [i for i in ids if i not in {x for x, _ in named}]
    allids = sorted([x for x, _ in named] + unnamed)
    newidx = {f: allids.index(x) for x, f in named}
    body = ", ".join("0x%08x" % x for x in allids)
    src = src[:arr.start()] + arr.group(1) + "\n            " + body + "\n        " + arr.group(3) + src[arr.end():]
    def repl(m):
        f = m.group(2)
        return m.group(1) + str(newidx[f]) + ";" if f in newidx else m.group(0)
    src = re.sub(r"(public static (?:final )?int %s_(\w+) = )(\d+);" % re.escape(sty),
                 lambda m: (m.group(1) + str(newidx[m.group(2)]) + ";") if m.group(2) in newidx else m.group(0),
                 src)
    anchor = re.search(r"public static final int\[\] %s = \{[^}]*\};" % re.escape(sty), src)
    extra = "".join("\n        public static final int %s_android_%s = %d;" % (sty, a, newidx["android_" + a])
                    for a in add)
    return src[:anchor.end()] + extra + src[anchor.end():]


# ---------------------------------------------------------------- main
def digest_tree(paths):
    h = hashlib.sha1()
    for base in paths:
        if os.path.isfile(base):
            st = os.stat(base); h.update(("%s %d %d\n" % (base, st.st_mtime_ns, st.st_size)).encode())
            continue
        for dirpath, dirs, files in os.walk(base):
            dirs.sort()
            for f in sorted(files):
                p = os.path.join(dirpath, f)
                st = os.stat(p)
                h.update(("%s %d %d\n" % (p, st.st_mtime_ns, st.st_size)).encode())
    return h.hexdigest()


def imported_r_packages():
    """Packages whose R class the project's sources name (import x.y.R or x.y.R.type)."""
    found = set()
    pat = re.compile(r"\b((?:[a-z_][\w]*\.)+[a-z_]\w*)\.R\b(?=\s*$|\s*;|\.)", re.M)
    for base in ("src/main/java", "stubs", "src/test/java"):
        for dirpath, _, files in os.walk(os.path.join(ROOT, base)):
            for f in files:
                if f.endswith((".kt", ".java")):
                    t = open(os.path.join(dirpath, f), encoding="utf-8", errors="replace").read()
                    if ".R" in t:
                        found |= set(pat.findall(t))
    return found


def strip_r(path):
    """Leaves out aapt's javadoc (it makes each R five times bigger); with `open`, the app R's
    type classes become extendable (the libraries' R classes extend them)."""
    src = open(path, encoding="utf-8").read()
    src = re.sub(r"/\*\*.*?\*/\s*", "", src, flags=re.S)
    src = re.sub(r"\n\s*\n", "\n", src)
    src = src.replace("public static final class ", "public static class ")
    open(path, "w", encoding="utf-8").write(src)


def write_lib_r(pkg):
    """A library's R whose type classes extend the app's: the same ids (all resources sit in one
    table), resolved through the superclass when the library's classes read them."""
    app_r = os.path.join(R_OUT, *APP_PACKAGE.split("."), "R.java")
    types = re.findall(r"public static class (\w+) \{", open(app_r, encoding="utf-8").read())
    out = os.path.join(R_OUT, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write("/* Generated by tools/resources.py. */\npackage %s;\n\npublic final class R {\n" % pkg)
        for t in types:
            f.write("    public static final class %s extends %s.R.%s { }\n" % (t, APP_PACKAGE, t))
        f.write("}\n")


def main():
    missing = [p for p in (MANIFEST, RES_DIR) if not os.path.exists(p)]
    if missing:
        sys.exit("[resources] missing: " + ", ".join(missing))
    aars = tree_aars()
    imported = imported_r_packages()
    key = digest_tree([MANIFEST, RES_DIR] + ([OVERLAY] if OVERLAY else []) + [os.path.join(TARGET, "aar2jar-tree.txt"), __file__]) + \
        "".join("%s %d" % (p, os.path.getmtime(p)) for *_, p in aars) + " ".join(sorted(imported))
    key = hashlib.sha1(key.encode()).hexdigest()
    if os.path.exists(STAMP) and open(STAMP).read() == key and os.path.exists(APK) \
            and os.path.exists(CONFIG) and os.path.isdir(R_OUT):
        log("up to date")
        return
    public = framework_public()
    libs, dropped, aar_packages = [], {}, set()
    for g, a, v, p in aars:
        res, pkg, drop = extract(g, a, v, p, public)
        if pkg:
            aar_packages.add(pkg)
        if res:
            libs.append((res, pkg))
            for k, vals in drop.items():
                dropped.setdefault(k, set()).update(vals)
    log("%d libraries with resources" % len(libs))
    explicit_parents([r for r, _ in libs], RES_DIR)
    # full R classes for the packages the sources name; the other libraries' R extend the app's
    full = [p for p in PROJECT_PACKAGES]
    full += sorted({pkg for pkg in aar_packages if pkg in imported and pkg not in full and pkg != APP_PACKAGE})
    small = sorted({pkg for _, pkg in libs if pkg not in full and pkg != APP_PACKAGE})
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--custom-package", APP_PACKAGE,
           "-M", MANIFEST] + (["-S", OVERLAY] if OVERLAY else []) + ["-S", RES_DIR]
    app_ids = os.path.join(LIBRES, "_app_ids", "res")
    shutil.rmtree(os.path.dirname(app_ids), ignore_errors=True)
    if declare_ids([RES_DIR], os.path.join(app_ids, "values", "ids.xml")):
        cmd += ["-S", app_ids]
    for res, _ in libs:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", R_OUT, "--extra-packages", ":".join(full), "-F", APK + ".tmp"]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("[resources] aapt failed (exit %d)" % r.returncode)
    os.replace(APK + ".tmp", APK)
    patch_styleables({k: sorted(v) for k, v in dropped.items()})
    for dirpath, _, files in os.walk(R_OUT):
        if "R.java" in files:
            strip_r(os.path.join(dirpath, "R.java"))
    for pkg in small:
        write_lib_r(pkg)
    os.makedirs(os.path.dirname(CONFIG), exist_ok=True)
    with open(CONFIG, "w") as f:
        f.write("android_resource_apk=%s\n" % APK)
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)
    open(STAMP, "w").write(key)
    log("aapt done: %s; full R classes: %s; %d library R classes extend the app's"
        % (os.path.relpath(APK, ROOT), ", ".join(full), len(small)))


if __name__ == "__main__":
    main()
