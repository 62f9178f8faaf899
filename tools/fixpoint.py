#!/usr/bin/env python3
"""Recomputes build/not-compiling.txt: compiles, leaves out the src/main/java files that have errors,
and compiles again until the rest compiles.
Usage: python3 tools/fixpoint.py [--from-list] [GLOB ...]
  default: start from every file (all in); --from-list: start from the current list, trying the
  listed files that match the globs again."""
import fcntl
import fnmatch
import os
import subprocess
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from build_errors import errors, ROOT  # noqa: E402
from sources import listed  # noqa: E402
from depends import read_files, reverse_graph, closure  # noqa: E402

os.chdir(ROOT)
LIST = "build/not-compiling.txt"
args = sys.argv[1:]
from_list = "--from-list" in args
globs = [a for a in args if a != "--from-list"]
all_files = sorted(os.path.relpath(os.path.join(d, f), "src/main/java")
                   for d, _, fs in os.walk("src/main/java") for f in fs if f.endswith((".kt", ".java")))
out = set()
if from_list:
    out = listed(LIST)
    out = {f for f in out if not any(fnmatch.fnmatch(f, g) for g in globs)}
# Hand-written copies of classes the build generates (aapt's R): left out for good, README says why.
GENERATED = ["velrato/android/features/common/R.java"]
out |= set(GENERATED)
out &= set(all_files)
header = "# src/main/java files left out of the compile for now (tools/fixpoint.py keeps this list)\n"
tmp = "target/fixpoint-list.txt"
os.makedirs("target", exist_ok=True)
STUBS_LIST = "build/not-compiling-stubs.txt"
stubs_out = set()
if from_list:
    stubs_out = listed(STUBS_LIST)
    stubs_out = {f for f in stubs_out if not any(fnmatch.fnmatch("stubs/" + f, g) for g in globs)}
tmp_stubs = "target/fixpoint-stubs-list.txt"
users = reverse_graph(read_files(["src/main/java", "stubs"]))
for round_ in range(1, 40):
    open(tmp, "w").write("\n".join(sorted(out)) + "\n")
    open(tmp_stubs, "w").write("\n".join(sorted(stubs_out)) + "\n")
    with open("/tmp/velrato-compile.lock", "w") as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        env = dict(os.environ, MAVEN_OPTS=os.environ.get("MAVEN_OPTS", "-Xmx12g -Xss4m"))
        r = subprocess.run(["mvn", "-B", "-o", "compile", "-Dnc.file=" + os.path.abspath(tmp),
                            "-Dncs.file=" + os.path.abspath(tmp_stubs)],
                           capture_output=True, text=True, env=env)
    log = r.stdout + r.stderr
    open("target/fixpoint.log", "w").write(log)
    found = errors(log)
    bad = {f for f in found if not f.startswith(("stubs/", "R/", "/"))}
    bad_stubs = {f[len("stubs/"):] for f in found if f.startswith("stubs/")}
    elsewhere = [f for f in found if f not in bad and not f.startswith("stubs/")]
    print(f"[fixpoint] round {round_}: {len(out)} left out, {len(bad)} more files with errors, "
          f"{len(bad_stubs)} stubs"
          + (f", errors outside src/main/java: {elsewhere[:5]}" if elsewhere else ""), flush=True)
    if r.returncode == 0:
        break
    if not bad and not bad_stubs:
        sys.exit("[fixpoint] the build fails outside src/main/java and stubs/: see target/fixpoint.log")
    out |= bad
    stubs_out |= bad_stubs
    # and the files that name their classes, which can't compile either
    wide = closure({"src/main/java/" + f for f in out - set(GENERATED)}
                   | {"stubs/" + f for f in stubs_out}, users)
    out |= {f[len("src/main/java/"):] for f in wide if f.startswith("src/main/java/")} & set(all_files)
    stubs_out |= {f[len("stubs/"):] for f in wide if f.startswith("stubs/")}
open(LIST, "w").write(header + "".join(f + "\n" for f in sorted(out)))
open(STUBS_LIST, "w").write("# stubs/ files left out until the classes they name compile (tools/fixpoint.py)\n"
                            + "".join(f + "\n" for f in sorted(stubs_out)))
print(f"[fixpoint] done: {len(all_files) - len(out)} compiled, {len(out)} left out")
