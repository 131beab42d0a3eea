#!/usr/bin/env bash
# Builds the app and runs every test: starts the backend stand-in, runs Maven's tests, stops it.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -B test -Dbackend.port="${BACKEND_PORT:-8377}" "$@"
