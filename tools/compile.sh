#!/usr/bin/env bash
# One compile at a time on this machine (a lock), of the included set plus the left-out files that
# match the globs given (relative to src/main/java). Prints the errors grouped by file.
# (stubs/ files left out in build/not-compiling-stubs.txt are matched as stubs/PATH).
# Usage: bash tools/compile.sh [GLOB ...]      full log: target/compile.log
set -u
cd "$(dirname "$0")/.."
exec 9>/tmp/velrato-compile.lock
flock 9
list=$(mktemp); stubs_list=$(mktemp)
python3 - "$list" "$stubs_list" "$@" <<'PY'
import fnmatch, os, sys
out, stubs_out, globs = sys.argv[1], sys.argv[2], sys.argv[3:]
def keep(path, prefix=""):
    lines = [l.rstrip("\n") for l in open(path)] if os.path.exists(path) else []
    return [l for l in lines if not any(fnmatch.fnmatch(prefix + l.strip(), g) for g in globs)]
open(out, "w").write("\n".join(keep("build/not-compiling.txt")) + "\n")
open(stubs_out, "w").write("\n".join(keep("build/not-compiling-stubs.txt", "stubs/")) + "\n")
PY
mkdir -p target
MAVEN_OPTS="${MAVEN_OPTS:--Xmx12g -Xss4m}" mvn -B -o compile -Dnc.file="$list" -Dncs.file="$stubs_list" > target/compile.log 2>&1 || true
rm -f "$list" "$stubs_list"
python3 - <<'PY'
import sys
sys.path.insert(0, "tools")
from build_errors import errors
text = open("target/compile.log").read()
found = errors(text)
for path, errs in found.items():
    print(f"== {path} ({len(errs)})")
    for line, msg in errs[:40]:
        print(f"  {line}: {msg}")
print(f"[compile] {sum(len(e) for e in found.values())} errors in {len(found)} files; "
      + ("BUILD SUCCESS" if "BUILD SUCCESS" in text else "BUILD FAILURE (see target/compile.log)"))
PY
