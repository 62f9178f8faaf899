#!/usr/bin/env bash
# The start command: builds, then runs the program under Robolectric (its host here), which creates
# the Application from the manifest and launches the launcher activity. Prints the visible texts and
# writes a PNG of the screen (default target/start.png; another path: bash tools/start.sh FILE.png).
# The coaching build (the same app with its coaching side, profile coaching): bash tools/start.sh coaching [PNG]
set -euo pipefail
cd "$(dirname "$0")/.."
build=()
if [ "${1:-}" = coaching ]; then build=(-Pcoaching); shift; fi
png="$(realpath -m "${1:-target/start.png}")"
mvn -B test "${build[@]}" -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart.png="$png" \
  | grep -E '^\[(start|sources)\]' || true
