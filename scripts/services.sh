#!/usr/bin/env bash
# Installs (Debian packages) and starts the services the tests and the sample application use:
# Redis on 6379, MariaDB on 3306 (database/user from db/init.sql), memcached on 11211.
set -euo pipefail
cd "$(dirname "$0")/.."
need=""
command -v redis-server >/dev/null || need="$need redis-server"
command -v mysqld_safe >/dev/null || need="$need mariadb-server"
command -v memcached >/dev/null || need="$need memcached"
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need
fi
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes
(exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null || memcached -d -u root
if ! mysqladmin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  (mysqld_safe >/dev/null 2>&1 &)
  for _ in $(seq 1 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql < db/init.sql
for _ in $(seq 1 30); do redis-cli ping >/dev/null 2>&1 && break; sleep 1; done
