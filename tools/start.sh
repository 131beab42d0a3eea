#!/usr/bin/env bash
# Starts the app: the backend stand-in, then the app on its Robolectric host (tools' RunApp), which
# follows the user's path from the launcher and writes screenshots to target/screenshots.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -B -q test -Dbackend.port="${BACKEND_PORT:-8377}" -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
