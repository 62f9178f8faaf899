#!/usr/bin/env bash
# The start command: builds, then runs the program under Robolectric (its host here), which creates
# the Application from the manifest and launches the launcher activity. Prints the visible texts and
# writes a PNG of the screen (default target/start.png; another path: bash tools/start.sh FILE.png).
set -euo pipefail
cd "$(dirname "$0")/.."
png="$(realpath -m "${1:-target/start.png}")"
mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart.png="$png" \
  | grep -E '^\[(start|sources)\]' || true
