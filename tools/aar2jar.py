#!/usr/bin/env python3
"""Make Maven put AAR dependencies' classes on the compile class path.

Maven leaves artifacts of type "aar" off the class path, and many POMs published by
Gradle declare AAR dependencies without a type (so Maven asks for a .jar that does not
exist) or with exact ranges like [1.7.0] that clash. This script patches the local
repository so that a plain `mvn compile` works:

  1. runs `mvn dependency:tree` on the project (collects POMs only, no artifact files);
  2. rewrites every POM in the local repository that has `<type>aar</type>` (removed) or an
     exact version range `[x]` (made a plain `x`), keeping the original as *.pom.orig;
  3. for every artifact in the tree whose POM says <packaging>aar</packaging>, downloads the
     .aar (one mvn call per batch), extracts classes.jar (merged with any libs/*.jar inside)
     and stores it as <artifactId>-<version>.jar with a `_remote.repositories` entry that
     marks it as locally installed; a Kotlin-multiplatform root module that has no .aar
     gets an empty jar;
  4. repeats until the tree is stable.

Usage: python3 tools/aar2jar.py [path/to/pom.xml]   (MVN, M2_REPO env vars optional)
Transitive dependencies: handled by Maven itself after the POM rewrite (the patched POMs
declare their AAR dependencies as plain jars, so normal mediation applies).
"""
import os, re, subprocess, sys, zipfile, io, shutil, tempfile

MVN = os.environ.get("MVN", "mvn")
POM = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "pom.xml")
BASEDIR = os.path.dirname(POM)
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"


def local_repo():
    if os.environ.get("M2_REPO"):
        return os.environ["M2_REPO"]
    out = subprocess.run([MVN, "-B", "-q", "-f", POM, "help:evaluate",
                          "-Dexpression=settings.localRepository", "-DforceStdout"],
                         capture_output=True, text=True)
    p = out.stdout.strip().splitlines()[-1] if out.stdout.strip() else ""
    return p if os.path.isdir(p) else os.path.expanduser("~/.m2/repository")


REPO = local_repo()
EXACT_RANGE = re.compile(r"<version>\[([^,\]\[()]+)\]</version>")
TYPE_AAR = re.compile(r"\s*<type>aar</type>")


def patch_poms():
    n = 0
    for root, _, files in os.walk(REPO):
        for f in files:
            if not f.endswith(".pom"):
                continue
            p = os.path.join(root, f)
            try:
                t = open(p, encoding="utf-8").read()
            except Exception:
                continue
            if "<type>aar</type>" not in t and not EXACT_RANGE.search(t):
                continue
            if not os.path.exists(p + ".orig"):
                shutil.copyfile(p, p + ".orig")
            t2 = TYPE_AAR.sub("", t)
            t2 = EXACT_RANGE.sub(r"<version>\1</version>", t2)
            open(p, "w", encoding="utf-8").write(t2)
            n += 1
    return n


def tree():
    out_file = os.path.join(BASEDIR, "target", "aar2jar-tree.txt")
    os.makedirs(os.path.dirname(out_file), exist_ok=True)
    r = subprocess.run([MVN, "-B", "-f", POM, DEP_PLUGIN + ":tree",
                        "-DoutputFile=" + out_file], capture_output=True, text=True)
    if r.returncode != 0:
        return None, r.stdout + r.stderr
    tree_text = open(out_file, encoding="utf-8").read()
    # a missing POM matters only when that version won mediation and is in the tree
    missing = [m for m in re.findall(r"The POM for (\S+) is (?:missing|invalid)", r.stdout)
               if m in tree_text]
    if missing:
        return "missing", sorted(set(missing))
    nodes = set()
    for line in open(out_file, encoding="utf-8"):
        m = re.search(r"([\w.\-]+):([\w.\-]+):([\w\-]+):(?:([\w.\-]+):)?([^:\s]+):(\w+)", line)
        if m and not line.startswith(("velrato",)):
            g, a, typ, cls, v, scope = m.groups()
            nodes.add((g, a, v))
    return nodes, r.stdout


def gav_dir(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v)


def packaging(g, a, v):
    p = os.path.join(gav_dir(g, a, v), f"{a}-{v}.pom")
    if not os.path.exists(p):
        return None
    m = re.search(r"<packaging>([^<]+)</packaging>", open(p, encoding="utf-8").read())
    return m.group(1).strip() if m else "jar"


def has_local_jar(g, a, v):
    d = gav_dir(g, a, v)
    jar = f"{a}-{v}.jar"
    if not os.path.exists(os.path.join(d, jar)):
        return False
    rr = os.path.join(d, "_remote.repositories")
    if os.path.getsize(os.path.join(d, jar)) < 400 and os.path.exists(os.path.join(d, f"{a}-{v}.aar")):
        return False  # an empty stand-in jar from a failed fetch: convert the aar now
    return os.path.exists(rr) and (jar + ">") in open(rr).read()


def fetch_aars(gavs):
    """Download the given .aar files with one mvn call; returns set of gavs that failed."""
    if not gavs:
        return set()
    tmp = tempfile.mkdtemp(prefix="aar2jar-")
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in sorted(gavs))
    open(os.path.join(tmp, "pom.xml"), "w").write(
        "<project><modelVersion>4.0.0</modelVersion><groupId>aar2jar</groupId>"
        "<artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>"
        f"<dependencies>{deps}</dependencies></project>")
    failed = set()
    for _ in range(len(gavs) + 1):
        r = subprocess.run([MVN, "-B", "-f", os.path.join(tmp, "pom.xml"), DEP_PLUGIN + ":resolve",
                            "-DexcludeTransitive=true"], capture_output=True, text=True)
        if r.returncode == 0:
            break
        miss = set(re.findall(r"([\w.\-]+):([\w.\-]+):aar:([^\s:,]+)", r.stdout))
        miss = {m for m in miss if m in gavs} - failed
        if not miss:
            sys.stderr.write(r.stdout[-3000:])
            raise SystemExit("aar2jar: could not fetch AARs")
        failed |= miss
        t = open(os.path.join(tmp, "pom.xml")).read()
        for g, a, v in miss:
            t = re.sub(r"<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>.*?</dependency>"
                       % (re.escape(g), re.escape(a), re.escape(v)), "", t)
        open(os.path.join(tmp, "pom.xml"), "w").write(t)
    shutil.rmtree(tmp, ignore_errors=True)
    return failed


def install_jar(g, a, v, data):
    d = gav_dir(g, a, v)
    jar = f"{a}-{v}.jar"
    with open(os.path.join(d, jar), "wb") as f:
        f.write(data)
    rr = os.path.join(d, "_remote.repositories")
    lines = open(rr).read().splitlines() if os.path.exists(rr) else []
    lines = [l for l in lines if not l.startswith(jar + ">")] + [jar + ">="]
    open(rr, "w").write("\n".join(lines) + "\n")


def empty_jar():
    b = io.BytesIO()
    with zipfile.ZipFile(b, "w") as z:
        z.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nCreated-By: aar2jar (no aar)\n")
    return b.getvalue()


def aar_classes(path):
    """classes.jar of the aar, with libs/*.jar merged in."""
    with zipfile.ZipFile(path) as z:
        names = z.namelist()
        parts = [z.read("classes.jar")] if "classes.jar" in names else []
        parts += [z.read(n) for n in names if n.startswith("libs/") and n.endswith(".jar")]
    if len(parts) == 1:
        return parts[0]
    out = io.BytesIO()
    seen = set()
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as zo:
        for p in parts:
            with zipfile.ZipFile(io.BytesIO(p)) as zi:
                for n in zi.namelist():
                    if n not in seen and not n.endswith("/"):
                        seen.add(n)
                        zo.writestr(n, zi.read(n))
    return out.getvalue() if parts else empty_jar()


def main():
    done = set()
    for it in range(1, 15):
        nodes, log = tree()
        patched = patch_poms()
        if nodes == "missing":
            if patched:
                print(f"[aar2jar] pass {it}: POMs missing, patched {patched} POMs, retrying")
                continue
            raise SystemExit("aar2jar: POMs not served (pick other versions or exclude them):\n  "
                             + "\n  ".join(log))
        if nodes is None:
            if patched == 0 and it > 1 and "Could not resolve version conflict" not in log \
                    and "Failed to collect" not in log:
                sys.stderr.write(log[-4000:])
                raise SystemExit("aar2jar: dependency:tree failed")
            print(f"[aar2jar] pass {it}: tree failed, patched {patched} POMs, retrying")
            if patched == 0:
                sys.stderr.write(log[-4000:])
                raise SystemExit("aar2jar: dependency:tree failed and nothing left to patch")
            continue
        todo = {n for n in nodes if n not in done and packaging(*n) == "aar" and not has_local_jar(*n)}
        print(f"[aar2jar] pass {it}: {len(nodes)} nodes, {len(todo)} AARs to convert, {patched} POMs patched")
        if not todo:
            if patched == 0:
                print("[aar2jar] done")
                return
            continue
        failed = fetch_aars(todo)
        failed = fetch_aars(failed)  # once more: a fetch can fail for a moment on a new machine
        for g, a, v in sorted(todo):
            aar = os.path.join(gav_dir(g, a, v), f"{a}-{v}.aar")
            if (g, a, v) in failed or not os.path.exists(aar):
                install_jar(g, a, v, empty_jar())
                print(f"[aar2jar]   no aar, empty jar: {g}:{a}:{v}")
            else:
                install_jar(g, a, v, aar_classes(aar))
            done.add((g, a, v))
    raise SystemExit("aar2jar: did not settle")


if __name__ == "__main__":
    main()
